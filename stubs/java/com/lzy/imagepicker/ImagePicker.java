/*
 * Stand-in for lzy imagepicker's ImagePicker (com.lzy.widget:imagepicker is not served), with the
 * setters the app calls. The picker screen here offers the gallery
 * alone, one picture at a time, so these settings are taken and not kept.
 */
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;

public class ImagePicker {
    private static final ImagePicker INSTANCE = new ImagePicker();
    private ImageLoader imageLoader;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setShowCamera(boolean showCamera) {
    }

    public void setCrop(boolean crop) {
    }

    public void setSelectLimit(int selectLimit) {
    }

    public void setMultiMode(boolean multiMode) {
    }
}
