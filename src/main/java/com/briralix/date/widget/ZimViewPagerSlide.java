package com.briralix.date.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of the home screen; finger swiping between pages is off unless setSlide(true), the
 * bottom navigation switches the pages.
 */
public class ZimViewPagerSlide extends ViewPager {
    private boolean slide;

    public ZimViewPagerSlide(Context context) {
        super(context);
    }

    public ZimViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slide && super.onTouchEvent(ev);
    }
}
