/*
 * Binds eight views of a ZimNavHomeFragment, found by resource id in source: a title, the message
 * list and its SmartRefreshLayout, a background layout, two text views and two more layouts.
 * unbind nulls all eight fields and then the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.briralix.date.ui.fragment;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ZimNavHomeFragmentUnbinder<T extends ZimNavHomeFragment> implements Unbinder {
  protected T target;

  public ZimNavHomeFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Several field names differ from their ids, such as mRecyclerView from rv_msg and
    // refreshLayout from refresh_layout. The quoted text names the field and is what appears in
    // the error if the view is missing from the layout.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mLayoutBg = finder.findRequiredViewAsType(source, R.id.layout_bg, "field 'mLayoutBg'", RelativeLayout.class);
    target.mText1 = finder.findRequiredViewAsType(source, R.id.tv_1, "field 'mText1'", TextView.class);
    target.mText2 = finder.findRequiredViewAsType(source, R.id.tv_2, "field 'mText2'", TextView.class);
    target.tiyan = finder.findRequiredViewAsType(source, R.id.tiyan, "field 'tiyan'", LinearLayout.class);
    target.llOpenAddress = finder.findRequiredViewAsType(source, R.id.llOpenAddress, "field 'llOpenAddress'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.mLayoutBg = null;
    target.mText1 = null;
    target.mText2 = null;
    target.tiyan = null;
    target.llOpenAddress = null;

    this.target = null;
  }
}
