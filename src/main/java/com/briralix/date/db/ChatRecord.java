/*
 * Mutable row holder used by ChatDatabase. save fills content, send time, gift flag and unread
 * count, and the list query sorts on sendTime and then on id. friendid is a primitive long and is
 * never null, while id is a boxed Long that is null for the rows ChatDatabase builds before
 * insertOrReplace.
 */
package com.briralix.date.db;

/**
 * One conversation row of the CONVERSATIONS table (ConversationsDao).
 */
public class ChatRecord {
    private Long id;
    private long friendid;
    private String friendName;
    private String friendPhoto;
    private String content;
    private String sendTime;
    /**
     * ChatDatabase.save only ever raises this count. Lowering it takes setUnReadNum followed by
     * ChatDatabase.update.
     */
    private int unReadNum;
    /**
     * Rows that ChatDatabase creates start with a limit of 0.
     */
    private int limit;
    /**
     * A string flag rather than a boolean, and ChatDatabase creates new rows with "N".
     */
    private String isTop;
    private boolean isGift;

    public ChatRecord(Long id, long friendid, String friendName, String friendPhoto, String content, String sendTime, int unReadNum, int limit, String isTop, boolean isGift) {
        this.id = id;
        this.friendid = friendid;
        this.friendName = friendName;
        this.friendPhoto = friendPhoto;
        this.content = content;
        this.sendTime = sendTime;
        this.unReadNum = unReadNum;
        this.limit = limit;
        this.isTop = isTop;
        this.isGift = isGift;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public long getFriendid() { return friendid; }
    public void setFriendid(long friendid) { this.friendid = friendid; }
    public String getFriendName() { return friendName; }
    public void setFriendName(String friendName) { this.friendName = friendName; }
    public String getFriendPhoto() { return friendPhoto; }
    public void setFriendPhoto(String friendPhoto) { this.friendPhoto = friendPhoto; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getSendTime() { return sendTime; }
    public void setSendTime(String sendTime) { this.sendTime = sendTime; }
    public int getUnReadNum() { return unReadNum; }
    public void setUnReadNum(int unReadNum) { this.unReadNum = unReadNum; }
    public int getLimit() { return limit; }
    public void setLimit(int limit) { this.limit = limit; }
    public String getIsTop() { return isTop; }
    public void setIsTop(String isTop) { this.isTop = isTop; }
    public boolean isGift() { return isGift; }
    public void setIsGift(boolean isGift) { this.isGift = isGift; }

    @Override
    public String toString() {
        // Leaves out photo, limit, isTop and the gift flag.
        return "ChatRecord{id=" + id + ", friendid=" + friendid + ", friendName=" + friendName + ", content=" + content + ", sendTime=" + sendTime + ", unReadNum=" + unReadNum + "}";
    }
}
