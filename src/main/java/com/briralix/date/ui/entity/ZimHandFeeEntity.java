/*
 * A plain holder for one handling-fee row: a name and its info text.
 */
package com.briralix.date.ui.entity;

/**
 * A handling-fee row.
 */
public class ZimHandFeeEntity {
    private String name;
    private String info;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
