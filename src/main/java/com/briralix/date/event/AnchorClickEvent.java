package com.briralix.date.event;

/**
 * EventBus event: an anchor was greeted or clicked; userId is the anchor's id when known.
 */
public class AnchorClickEvent {
    private String userId;

    public String getUserId() { return userId; }
    public void setAnchorId(String anchorId) { this.userId = anchorId; }
}
