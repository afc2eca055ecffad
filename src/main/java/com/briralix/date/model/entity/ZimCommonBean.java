package com.briralix.date.model.entity;

/**
 * A row of the relation lists (follows, fans, likes, who viewed me).
 */
public class ZimCommonBean {
    private long uid;
    private String name;
    private String photoUrl;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
