/*
 * Binds the two views of a ZimNavVideoFragment's layout, a RecyclerView and a SmartRefreshLayout,
 * to the fragment's fields. unbind releases both of them along with the fragment reference.
 */
package com.briralix.date.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ZimNavVideoFragmentBinding<T extends ZimNavVideoFragment> implements Unbinder {
  protected T target;

  public ZimNavVideoFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.videoRecycler = finder.findRequiredViewAsType(source, R.id.videoRecycler, "field 'videoRecycler'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws here rather than silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoRecycler = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
