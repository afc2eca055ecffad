/*
 * Carries the sender's id, name and photo with the message type and content as plain get/set pairs
 * that a JSON serializer can turn into the RTM body. Unlike ZimEventBean it has no friend id, so
 * the body itself never names its recipient.
 */
package com.briralix.date.model.send;

/**
 * Peer message body sent over RTM as JSON.
 */
public class ZimSendMessageBean {
    private String content;
    private String senderid;
    private String senderPhoto;
    private String type;
    private String senderName;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSenderid() {
        return senderid;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }

    public String getSenderPhoto() {
        return senderPhoto;
    }

    public void setSenderPhoto(String senderPhoto) {
        this.senderPhoto = senderPhoto;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }
}
