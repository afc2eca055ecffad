package com.briralix.date.model.entity;

/**
 * One of an anchor's videos; isThumbnailExist "N" means the cover is taken from the video.
 */
public class ZimVideo {
    private String videoUrl;
    private String thumbnailUrl;
    private String isThumbnailExist;

    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    public String getIsThumbnailExist() { return isThumbnailExist; }
    public void setIsThumbnailExist(String isThumbnailExist) { this.isThumbnailExist = isThumbnailExist; }
}
