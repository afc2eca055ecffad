package com.briralix.date.model.entity;

/**
 * A profile label and its position.
 */
public class ZimLabelBean {
    private String label;
    private int index;

    public ZimLabelBean(String label, int index) {
        this.label = label;
        this.index = index;
    }
}
