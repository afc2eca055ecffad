/*
 * Stand-in for lzy imagepicker's ImagePicker (com.lzy.widget:imagepicker is not served), with the
 * obfuscated setters the app calls: Oooo0o = setShowCamera, OooOoOO = setCrop,
 * Oooo0OO = setSelectLimit, Oooo00O = setMultiMode.
 */
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;

public class ImagePicker {
    private static final ImagePicker INSTANCE = new ImagePicker();
    private ImageLoader imageLoader;
    private boolean showCamera = true;
    private boolean crop = true;
    private int selectLimit = 9;
    private boolean multiMode = true;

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
        this.showCamera = showCamera;
    }

    public void OooOoOO(boolean crop) {
        this.crop = crop;
    }

    public void Oooo0OO(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void Oooo00O(boolean multiMode) {
        this.multiMode = multiMode;
    }
}
