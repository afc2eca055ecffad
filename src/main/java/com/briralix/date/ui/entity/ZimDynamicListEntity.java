/*
 * Holds the reply as a list of DataBean rows under data, each with text, a photo URL, a creation
 * time and a numeric review state.
 */
package com.briralix.date.ui.entity;

import java.util.List;

/**
 * Reply of /api/user/dynamic/list: one user's dynamics with their review state
 * (1 pending, 2 approved, 3 rejected).
 */
public class ZimDynamicListEntity {
    /**
     * Null until set, so a reply without data leaves getData() returning null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private String content;
        private String photoUrl;
        private String createTime;
        /**
         * A plain int; numbers outside the documented codes are stored as given, with no check.
         */
        private int state;

        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getPhotoUrl() { return photoUrl; }
        public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }
        public String getCreateTime() { return createTime; }
        public void setCreateTime(String createTime) { this.createTime = createTime; }
        public int getState() { return state; }
        public void setState(int state) { this.state = state; }
    }
}
