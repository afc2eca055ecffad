/*
 * Keeps one chat-list row. The constructor fixes the message, time, side and type and derives the
 * gift flag; only getters exist, so nothing changes them afterwards.
 */
package com.briralix.date.model.entity;

/**
 * One row of the chat list: the stored message (JSON of a ZimMsgRuleRecord), its time and side.
 */
public class ZimMessageBean {
    private String message;
    private String sendTime;
    private boolean beSelf;
    private boolean gift;
    private String type;
    /**
     * No constructor argument or setter writes stat, so getStat returns 0 for every instance.
     */
    private int stat;

    public ZimMessageBean(String message, String sendTime, boolean beSelf, String type) {
        this.message = message;
        this.sendTime = sendTime;
        this.beSelf = beSelf;
        this.type = type;
        // True only for the exact type "gift": "Gift" or null give false, and null raises no
        // exception because equals is called on the literal.
        this.gift = "gift".equals(type);
    }

    public String getMessage() { return message; }
    public String getSendTime() { return sendTime; }
    public boolean isBeSelf() { return beSelf; }
    public boolean isGift() { return gift; }
    public String getType() { return type; }
    public int getStat() { return stat; }

    @Override
    public String toString() {
        return "ZimMessageBean{message=" + message + ", sendTime=" + sendTime + ", beSelf=" + beSelf + ", type=" + type + "}";
    }
}
