package com.briralix.date.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of the home screen; finger swiping between pages is off, the bottom navigation
 * switches the pages.
 */
public class ZimViewPagerSlide extends ViewPager {
    public ZimViewPagerSlide(Context context) {
        super(context);
    }

    public ZimViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
