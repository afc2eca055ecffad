/*
 * Holds a list of album entries together with an upload-time string. The list starts empty rather
 * than null, but setImageItem can replace it with any list, including null.
 */
package com.briralix.date.ui.entity;

import com.briralix.date.model.entity.ZimAlbumBean;

import java.util.ArrayList;
import java.util.List;

public class ImageItemBean {
    private List<ZimAlbumBean> imageItem = new ArrayList<>();
    private String upTime;

    public List<ZimAlbumBean> getImageItem() {
        return imageItem;
    }

    public String getUpTime() {
        return upTime;
    }

    public void setImageItem(List<ZimAlbumBean> imageItem) {
        this.imageItem = imageItem;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }
}
