/*
 * Mutable holder whose fields all accept null. ChatMessageManager creates it with a null id and a
 * sendTime taken from DateUtils, then inserts it.
 */
package com.briralix.date.db;

/**
 * One stored chat message of the RecordNew table (RecordNewDao). friendId is the other side of
 * the conversation; content is the JSON of a ZimMsgRuleRecord.
 */
public class ChatMessage {
    private Long id;
    private Long friendId;
    private Long fromId;
    private Long toId;
    private String content;
    private String sendTime;

    /**
     * The arguments follow the field order. fromId and toId give the direction of the message,
     * while friendId names the peer whichever side sent it.
     */
    public ChatMessage(Long id, Long friendId, Long fromId, Long toId, String content, String sendTime) {
        this.id = id;
        this.friendId = friendId;
        this.fromId = fromId;
        this.toId = toId;
        this.content = content;
        this.sendTime = sendTime;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getFriendId() { return friendId; }
    public void setFriendId(Long friendId) { this.friendId = friendId; }
    public Long getFromId() { return fromId; }
    public void setFromId(Long fromId) { this.fromId = fromId; }
    public Long getToId() { return toId; }
    public void setToId(Long toId) { this.toId = toId; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getSendTime() { return sendTime; }
    public void setSendTime(String sendTime) { this.sendTime = sendTime; }

    @Override
    public String toString() {
        // Prints the full content, so log output includes the message text.
        return "ChatMessage{id=" + id + ", friendId=" + friendId + ", fromId=" + fromId + ", toId=" + toId + ", content=" + content + ", sendTime=" + sendTime + "}";
    }
}
