/*
 * Lets the user position a picture under a square crop frame and cut out the framed part.
 * setImageSrc loads the file and later scales the picture to cover the frame and centres it. Touch
 * events then drag and pinch that same matrix, dispatchDraw paints the frame over the picture, and
 * clip renders the image view into a bitmap the size of the frame.
 */
package com.briralix.date.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Crop area: the picture can be dragged and pinched under a centred square frame, and clip()
 * returns what lies inside the frame.
 */
public class ZimClipViewLayout extends RelativeLayout {
    private final ImageView imageView;
    /**
     * The single transform shared by the initial fit, dragging and pinching; gestures add to it
     * with post calls, so changes accumulate.
     */
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public ZimClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    private Rect frame() {
        // The side is four fifths of the shorter edge, in integer pixels: a 1000 by 1500 view
        // gives side 800 and the rect (100, 350, 900, 1150).
        int side = Math.min(getWidth(), getHeight()) * 4 / 5;
        return new Rect((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
    }

    public void setImageSrc(Uri uri) {
        imageView.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
        // Posted so the sizes are read later, not at the call, when the view may not be laid out
        // yet and getWidth would be 0.
        post(() -> {
            Drawable drawable = imageView.getDrawable();
            if (drawable == null || drawable.getIntrinsicWidth() <= 0) return;
            Rect frame = frame();
            // The larger ratio makes the picture cover the frame: a 400 by 200 picture under an
            // 800 frame gets max(2, 4) = 4, so it becomes 1600 by 800 and is shifted by -300 and
            // 350 in a 1000 by 1500 view.
            float scale = Math.max(frame.width() / (float) drawable.getIntrinsicWidth(), frame.height() / (float) drawable.getIntrinsicHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2, (getHeight() - drawable.getIntrinsicHeight() * scale) / 2);
            imageView.setImageMatrix(matrix);
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Drags only with one finger. The last point is updated on every event, so each move adds
        // just the distance since the previous event.
        if (event.getPointerCount() == 1 && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            imageView.setImageMatrix(matrix);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.drawRect(frame(), paint);
    }

    public Bitmap clip() {
        Rect frame = frame();
        if (frame.isEmpty()) return null;
        Bitmap bitmap = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifting by the frame's corner puts the frame's top-left at the bitmap origin. Only the
        // image view is drawn, so the white frame is not in the result.
        canvas.translate(-frame.left, -frame.top);
        imageView.draw(canvas);
        return bitmap;
    }
}
