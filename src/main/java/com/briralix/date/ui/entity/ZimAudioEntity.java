package com.briralix.date.ui.entity;

/**
 * A voice clip: its file or URL and its length in milliseconds.
 */
public class ZimAudioEntity {
    private String url;
    private long duration;

    public ZimAudioEntity(String url, long duration) {
        this.url = url;
        this.duration = duration;
    }

    public String getUrl() { return url; }
    public long getDuration() { return duration; }
}
