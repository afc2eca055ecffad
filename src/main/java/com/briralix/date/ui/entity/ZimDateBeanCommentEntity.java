/*
 * A plain holder for one appointment row. Each field is read and written through its own getter
 * and setter, with no checks or conversions.
 */
package com.briralix.date.ui.entity;

/**
 * An appointment row: its author, words, time and the count of its answers.
 */
public class ZimDateBeanCommentEntity {
    /**
     * A primitive long, so it reads 0 when never set.
     */
    private long id;
    /**
     * The time is kept as text exactly as received; nothing here parses or formats it.
     */
    private String createTime;
    private String name;
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int commentCount;
    private String content;
    private String photo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
