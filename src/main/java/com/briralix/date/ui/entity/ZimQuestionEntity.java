package com.briralix.date.ui.entity;

/**
 * A question an anchor asks, kept in the "QUESTION" preference.
 */
public class ZimQuestionEntity {
    private long userid;
    private String content;

    public long getUserid() { return userid; }
    public void setUserid(long userid) { this.userid = userid; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
