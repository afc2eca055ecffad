package com.briralix.date.utils.db;

/**
 * A greeting the user sent to an anchor (zhubo_id) and its text.
 */
public class MessageHiBean {
    private String zhubo_id;
    private String content;

    public MessageHiBean(String zhubo_id, String content) {
        this.zhubo_id = zhubo_id;
        this.content = content;
    }

    public String getZhubo_id() { return zhubo_id; }
    public String getContent() { return content; }
}
