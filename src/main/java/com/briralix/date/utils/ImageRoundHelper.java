/*
 * Glide calls transform with the decoded bitmap. The picture is painted through a clamped
 * BitmapShader as one rounded rectangle into a new bitmap of the same size, so the corners stay
 * transparent. getId puts the radius into the cache key.
 */
package com.briralix.date.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds a picture's corners by radius pixels.
 */
public class ImageRoundHelper extends BitmapTransformation {
    private final int radius;

    public ImageRoundHelper(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    public static int dpToPx(Context context, float dp) {
        // Delegates to ViewSizeKt, so callers can compute the pixel radius for the constructor.
        return ViewSizeKt.dpToPx(context, dp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Allocated at the source size rather than outWidth and outHeight, and not taken from the
        // pool; ARGB_8888 keeps the transparent corners.
        Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // radius serves as both the x and y corner radius. For example, radius 20 on a 200x100
        // bitmap rounds each corner with a 20 px arc.
        new Canvas(result).drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Different radii must give different ids, or Glide's cache could return a bitmap rounded
        // with another radius.
        return "ImageRoundHelper" + radius;
    }
}
