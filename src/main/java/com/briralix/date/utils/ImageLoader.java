/*
 * Wraps Glide loads of a URL or resource into an ImageView, optionally with rounded corners, a
 * circle, a blur or a caller's transformation. Several methods only forward to loadImage,
 * loadResource or loadRounded, so a change to those affects every alias. Each load is asynchronous
 * and tied to the given context through Glide.with.
 */
package com.briralix.date.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Glide helpers for the app's image views.
 */
public class ImageLoader {

    public static void loadRounded(Context context, String url, final ImageView imageView, final int radius) {
        // Rounding happens in setResource, after Glide delivers the center-cropped bitmap, not as
        // a Glide transformation; radius is in pixels, as setCornerRadius takes it.
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                // Uses the view's resources, so the drawable gets the view's display density.
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                drawable.setCornerRadius(radius);
                imageView.setImageDrawable(drawable);
            }
        });
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadResource(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadRoundCorner(Context context, String url, ImageView imageView, int radius) {
        // Same as loadRounded, with the arguments in a different order.
        loadRounded(context, url, imageView, radius);
    }

    public static void display(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    public static void displayImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    public static void displayResource(Context context, int resId, ImageView imageView) {
        loadResource(context, resId, imageView);
    }

    public static void loadRoundImage(Context context, ImageRoundHelper helper, String url, ImageView imageView) {
        // Corners are rounded inside Glide's pipeline, and the result is cached under the helper's
        // getId.
        Glide.with(context).load(url).transform(helper).into(imageView);
    }

    public static void loadTransformedImage(Context context, BitmapTransformation transformation, String url, ImageView imageView) {
        Glide.with(context).load(url).transform(transformation).into(imageView);
    }

    public static void loadImageRes(Context context, int resId, ImageView imageView) {
        loadResource(context, resId, imageView);
    }

    public static void loadImageUrl(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    public static void loadBackground(Context context, String url, ImageView imageView) {
        // BlurTransformation with radius 25 and sampling 4: the image is scaled down by 4 before
        // blurring, which makes the blur cheaper and stronger.
        Glide.with(context).load(url).bitmapTransform(new BlurTransformation(context, 25, 4)).into(imageView);
    }

    public static void loadPhoto(Context context, String url, ImageView imageView) {
        // Circular crop through ChatHelper, with the view and context arguments swapped to that
        // method's order.
        ChatHelper.loadRoundedImage(imageView, context, url);
    }
}
