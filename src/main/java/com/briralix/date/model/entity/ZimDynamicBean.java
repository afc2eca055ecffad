/*
 * Mutable post holder that is Serializable, so it can travel between screens. Every field is a
 * primitive or a String, which Java serialisation handles without extra work. No serialVersionUID
 * is declared, so the JVM computes one from the class shape, and adding or removing fields changes
 * it.
 */
package com.briralix.date.model.entity;

import java.io.Serializable;

/**
 * One dynamic post as /api/dynamic/list returns it; passed between screens as the "DyEntity" extra.
 */
public class ZimDynamicBean implements Serializable {
    private long dynamicid;
    private long userid;
    private String nickName;
    private String photo;
    private String content;
    /**
     * Kept as received text rather than as a parsed date.
     */
    private String createTime;
    private int commentNum;
    /**
     * fileType, photoUrl and videoUrl are separate strings, and nothing here keeps them
     * consistent, so a post may carry both URLs or neither.
     */
    private String fileType;
    private String photoUrl;
    private String videoUrl;
    /**
     * isLike is a string flag, separate from the int likeNum, and setting one does not update the
     * other.
     */
    private String isLike;
    private int likeNum;
    private String topicName;

    public long getDynamicid() { return dynamicid; }
    public void setDynamicid(long dynamicid) { this.dynamicid = dynamicid; }
    public long getUserid() { return userid; }
    public void setUserid(long userid) { this.userid = userid; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public int getCommentNum() { return commentNum; }
    public void setCommentNum(int commentNum) { this.commentNum = commentNum; }
    public String getFileType() { return fileType; }
    public void setFileType(String fileType) { this.fileType = fileType; }
    public String getPhotoUrl() { return photoUrl; }
    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String getIsLike() { return isLike; }
    public void setIsLike(String isLike) { this.isLike = isLike; }
    public int getLikeNum() { return likeNum; }
    public void setLikeNum(int likeNum) { this.likeNum = likeNum; }
    public String getTopicName() { return topicName; }
    public void setTopicName(String topicName) { this.topicName = topicName; }
}
