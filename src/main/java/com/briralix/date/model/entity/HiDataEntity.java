/*
 * Mutable holder of the single text string of each list entry, which is null when the entry lacks
 * it.
 */
package com.briralix.date.model.entity;

/**
 * One entry of /api/appText/getAppTextList.
 */
public class HiDataEntity {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
