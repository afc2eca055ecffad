package com.briralix.date.event;

/**
 * EventBus event: the words entered when accepting an appointment.
 */
public class TextStore {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
