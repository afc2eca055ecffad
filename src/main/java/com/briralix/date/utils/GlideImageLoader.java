/*
 * Adapts Glide to RxPicker's image-loader interface. Each display call loads the path into the
 * view, center-cropped and resized to width by height, and shows ic_preview_image if loading
 * fails.
 */
package com.briralix.date.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.caimuhao.rxpicker.utils.RxPickerImageLoader;
import com.briralix.date.R;

public class GlideImageLoader implements RxPickerImageLoader {

  @Override public void display(ImageView imageView, String path, int width, int height) {
      Glide.with(imageView.getContext())
              .load(path)
              .error(R.drawable.ic_preview_image)
              .centerCrop()
              .override(width, height)
              .into(imageView);
  }
}
