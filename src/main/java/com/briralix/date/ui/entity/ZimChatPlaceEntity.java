/*
 * A plain holder for one chat place: a name, a photo and a description text, each read and written
 * through its own getter and setter.
 */
package com.briralix.date.ui.entity;

/**
 * A chat place of /api/serial/list.
 */
public class ZimChatPlaceEntity {
    private String serialName;
    private String photo;
    private String serialDescr;

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSerialDescr() {
        return serialDescr;
    }

    public void setSerialDescr(String serialDescr) {
        this.serialDescr = serialDescr;
    }
}
