/*
 * Stand-in for lzy imagepicker's ImagePicker (com.lzy.widget:imagepicker is not served), with the
 * obfuscated setters the app calls: Oooo0o = setShowCamera, OooOoOO = setCrop,
 * Oooo0OO = setSelectLimit, Oooo00O = setMultiMode. The picker screen here offers the gallery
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

    public void Oooo0o(boolean showCamera) {
    }

    public void OooOoOO(boolean crop) {
    }

    public void Oooo0OO(int selectLimit) {
    }

    public void Oooo00O(boolean multiMode) {
    }
}
