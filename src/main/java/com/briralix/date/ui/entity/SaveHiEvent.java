/*
 * Immutable carrier of one greeting: the message text, the anchor's numeric id, and the anchor's
 * name and photo url. All are fixed at construction and can only be read afterwards.
 */
package com.briralix.date.ui.entity;

/**
 * EventBus event: a greeting was sent to an anchor.
 */
public class SaveHiEvent {
    private String message;
    private long anchorId;
    private String name;
    private String photoUrl;

    public SaveHiEvent(String message, long anchorId, String name, String photoUrl) {
        this.message = message;
        this.anchorId = anchorId;
        this.name = name;
        this.photoUrl = photoUrl;
    }

    public String getMessage() {
        return message;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
