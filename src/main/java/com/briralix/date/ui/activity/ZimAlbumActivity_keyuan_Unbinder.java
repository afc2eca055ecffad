/*
 * Binds the target's list and pager fields and attaches one shared debouncing listener to back and
 * photo_add. It keeps those two views itself, because target has no fields for them. unbind nulls
 * the fields, removes both listeners and can succeed only once.
 */
package com.briralix.date.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

/**
 * Binds the album list and preview pager; back and photo_add go to target.onClick.
 */
public class ZimAlbumActivity_keyuan_Unbinder<T extends ZimAlbumActivity_keyuan> implements Unbinder {
  protected T target;
  private View backView;
  private View photoAddView;

  public ZimAlbumActivity_keyuan_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    backView = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    photoAddView = finder.findRequiredView(source, R.id.photo_add, "method 'onClick'");
    // One listener serves both views, so target.onClick must branch on the view's id.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    backView.setOnClickListener(listener);
    photoAddView.setOnClickListener(listener);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.mViewPager = null;
    backView.setOnClickListener(null);
    backView = null;
    photoAddView.setOnClickListener(null);
    // Removing each listener before dropping its view ends every reference this object holds to
    // the two views.
    photoAddView = null;

    this.target = null;
  }
}
