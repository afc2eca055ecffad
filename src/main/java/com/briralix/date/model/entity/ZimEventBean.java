/*
 * Holds one event's sender id, name and photo, its type and content, and a friend id, each as a
 * plain string behind a getter and setter with no checks. Because the class is Serializable, an
 * instance can be put into an Intent as an extra and read back on the receiving screen.
 */
package com.briralix.date.model.entity;

import java.io.Serializable;

/**
 * A call or message event between the user and an anchor (intent extra "ZimEventBean", RTM text).
 */
public class ZimEventBean implements Serializable {
    private String senderid;
    private String senderName;
    private String senderPhoto;
    private String type;
    private String content;
    private String friendid;

    public String getSenderid() { return senderid; }
    public void setSenderid(String senderid) { this.senderid = senderid; }
    public String getSenderName() { return senderName; }
    public void setSenderName(String senderName) { this.senderName = senderName; }
    public String getSenderPhoto() { return senderPhoto; }
    public void setSenderPhoto(String senderPhoto) { this.senderPhoto = senderPhoto; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getFriendid() { return friendid; }
    public void setFriendid(String friendid) { this.friendid = friendid; }
}
