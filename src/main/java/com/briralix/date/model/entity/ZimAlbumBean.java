/*
 * Mutable holder with setters. photoid is a primitive long that reads 0 when absent, while
 * photoUrl and submitTime are strings passed through unparsed. submitTime is kept as text, so
 * sorting or comparing by time needs parsing first.
 */
package com.briralix.date.model.entity;

/**
 * One photo of the user's album as /api/photo/list returns it.
 */
public class ZimAlbumBean {
    private long photoid;
    private String photoUrl;
    private String submitTime;

    public long getPhotoid() {
        return photoid;
    }

    public void setPhotoid(long photoid) {
        this.photoid = photoid;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }
}
