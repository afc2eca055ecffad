/*
 * Implements the picker's one display hook: it loads the path as a local File with Glide, crops to
 * fill and decodes at the requested width and height.
 */
package com.briralix.date.ui.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * The album picker's image loader: local files through Glide, centre-cropped.
 */
public class ZimGlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // override makes Glide decode at the given cell size rather than the photo's full size.
        Glide.with(activity).load(new File(path)).centerCrop().override(width, height).into(imageView);
    }
}
