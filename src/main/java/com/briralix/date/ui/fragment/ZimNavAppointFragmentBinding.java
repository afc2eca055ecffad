/*
 * Looks up four views of a ZimNavAppointFragment's layout (a ZimTabLayoutView, a ViewPager, a
 * LinearLayout and an ImageView) and assigns them to the fragment's fields. unbind clears the same
 * four fields and the binding's fragment reference.
 */
package com.briralix.date.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;
import com.briralix.date.widget.ZimTabLayoutView;

public class ZimNavAppointFragmentBinding<T extends ZimNavAppointFragment> implements Unbinder {
  protected T target;

  public ZimNavAppointFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of the wrong class throws IllegalStateException here, at bind time,
    // rather than later inside the fragment.
    target.tablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", ZimTabLayoutView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.lltabar = finder.findRequiredViewAsType(source, R.id.lltabar, "field 'lltabar'", LinearLayout.class);
    target.ivEditMarry = finder.findRequiredViewAsType(source, R.id.ivEditMarry, "field 'ivEditMarry'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tablayout = null;
    target.viewPager = null;
    target.lltabar = null;
    target.ivEditMarry = null;

    this.target = null;
  }
}
