package com.briralix.date.ui.entity;

/**
 * Reply of the red-dot notice queries; its count is not shown yet.
 */
public class ZimQueryRedEntity {
    private int code;
    private int data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
