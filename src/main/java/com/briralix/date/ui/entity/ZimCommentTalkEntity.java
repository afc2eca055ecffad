/*
 * Holds one comment row: who wrote it, their photo, the text, its date as text, a count, and
 * whether it is the user's own.
 */
package com.briralix.date.ui.entity;

/**
 * One comment under a dynamic.
 */
public class ZimCommentTalkEntity {
    private String talkName;
    /**
     * A primitive flag, so it reads false unless a caller sets it.
     */
    private boolean self;
    private String msg;
    private String talkPhoto;
    private String date;
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int talkCount;

    public String getTalkName() { return talkName; }
    public void setTalkName(String talkName) { this.talkName = talkName; }
    public boolean isSelf() { return self; }
    public void setSelf(boolean self) { this.self = self; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getTalkPhoto() { return talkPhoto; }
    public void setTalkPhoto(String talkPhoto) { this.talkPhoto = talkPhoto; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public int getTalkCount() { return talkCount; }
    public void setTalkCount(int talkCount) { this.talkCount = talkCount; }
}
