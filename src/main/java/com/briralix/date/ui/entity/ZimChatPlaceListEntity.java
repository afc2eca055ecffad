/*
 * A plain holder for one item: its photo, its name and the serialName it is listed under.
 */
package com.briralix.date.ui.entity;

/**
 * A date place (/api/item/list).
 */
public class ZimChatPlaceListEntity {
    private String photo;
    private String itemName;
    private String serialName;

    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    public String getItemName() { return itemName; }
    public void setItemName(String itemName) { this.itemName = itemName; }
    public String getSerialName() { return serialName; }
    public void setSerialName(String serialName) { this.serialName = serialName; }
}
