package com.briralix.date.ui.entity.message;

/**
 * A chat message body: type is tips, voice, pic, word, call, reverse, video, map or gift. Messages
 * from the robot socket also carry the sender (userId, nickName, photo).
 */
public class ZimMsgRuleRecord {
    private String type;
    private String content;
    private boolean showTips;
    private Boolean isGift;
    private long userId;
    private String nickName;
    private String photo;

    public ZimMsgRuleRecord() {
    }

    public ZimMsgRuleRecord(String type, String content) {
        this.type = type;
        this.content = content;
        this.isGift = "gift".equals(type);
    }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public boolean getShowTips() { return showTips; }
    public void setShowTips(boolean showTips) { this.showTips = showTips; }
    public Boolean getIsGift() { return isGift; }
    public void setIsGift(Boolean isGift) { this.isGift = isGift; }
    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
}
