package com.briralix.date.model.entity;

/**
 * Reply of /api/device/active: "data" is the activation id.
 */
public class ActiveData {
    private long data;

    public long getData() {
        return data;
    }
}
