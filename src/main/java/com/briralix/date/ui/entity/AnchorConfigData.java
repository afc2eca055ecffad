package com.briralix.date.ui.entity;

/**
 * Option lists from which an anchor's profile details are picked.
 */
public class AnchorConfigData {
    private String[] wights = {"45", "48", "50", "52", "55"};
    private String[] jobs = {"学生", "护士", "教师", "设计师", "白领"};

    public String[] getWights() {
        return wights;
    }

    public String[] getJobs() {
        return jobs;
    }
}
