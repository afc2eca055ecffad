/*
 * Supplies one ImageView per URL to a ViewPager. Each page is built on demand, loaded through
 * Glide, added to the container and returned as its own key, and it is removed again when the
 * pager drops it.
 */
package com.briralix.date.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

/**
 * Full-screen pages of the given pictures; a tap on a page hides the pager again. The thumbnail's
 * size and position (width, height, x, y) are accepted but not animated from.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final String[] urls;
    private final boolean closeOnTap;
    private final ViewPager viewPager;

    public ImagePagerAdapter(Context context, String[] urls, int width, int height, int x, int y, int index, boolean closeOnTap, ViewPager viewPager) {
        this.context = context;
        this.urls = urls;
        this.closeOnTap = closeOnTap;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // An empty urls array gives a pager with no pages.
        return urls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the view itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // FIT_CENTER scales the whole picture to fit, leaving bars rather than cropping.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(urls[position]).into(imageView);
        if (closeOnTap) {
            // The tap hides the whole pager that was passed in, not just this page. With
            // closeOnTap false, pages ignore taps.
            imageView.setOnClickListener(v -> viewPager.setVisibility(View.GONE));
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the exact view that instantiateItem added, using the key the pager hands back.
        container.removeView((View) object);
    }
}
