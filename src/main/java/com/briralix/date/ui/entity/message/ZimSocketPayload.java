package com.briralix.date.ui.entity.message;

/**
 * Content of the push-record init (/api/msg/push/record/init), e.g. {"type":"init_default"}.
 */
public class ZimSocketPayload {
    private String type;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
