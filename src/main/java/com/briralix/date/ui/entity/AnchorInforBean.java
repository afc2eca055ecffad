package com.briralix.date.ui.entity;

/**
 * An anchor's type (/api/anchor/info): "video" or "voice".
 */
public class AnchorInforBean {
    private String anchorType;

    public String getAnchorType() { return anchorType; }
    public void setAnchorType(String anchorType) { this.anchorType = anchorType; }
}
