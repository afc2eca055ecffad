/*
 * Binds a ZimChatPlaceFragment's place RecyclerView and its SwipeRefreshLayout to views found by
 * resource id in source. unbind clears both fields and then the stored target. Because the target
 * is nulled last, a second call to unbind throws IllegalStateException.
 */
package com.briralix.date.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class ZimChatPlaceFragmentUnbinder<T extends ZimChatPlaceFragment> implements Unbinder {
  protected T target;

  public ZimChatPlaceFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.placeRecycler = finder.findRequiredViewAsType(source, R.id.placeRecycler, "field 'placeRecycler'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.placeRecycler = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
