package com.briralix.date.ui.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of a place's description: 1 a paragraph, 2 an image whose URL is the content text.
 */
public class ZimPlaceDescEntity implements MultiItemEntity {
    private int itemType;
    private String contentText;

    public ZimPlaceDescEntity(int itemType, String contentText) {
        this.itemType = itemType;
        this.contentText = contentText;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getContentText() {
        return contentText;
    }
}
