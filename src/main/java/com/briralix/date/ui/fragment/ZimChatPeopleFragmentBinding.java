/*
 * Connects five views of a ZimChatPeopleFragment's layout to the fragment's fields and later
 * disconnects them. The constructor resolves each view by id and expected type as soon as the
 * binding is built. unbind then nulls those same five fields and drops the binding's own reference
 * to the fragment, so the binding is built first and unbound at most once.
 */
package com.briralix.date.ui.fragment;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ZimChatPeopleFragmentBinding<T extends ZimChatPeopleFragment> implements Unbinder {
  protected T target;

  public ZimChatPeopleFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is absent from
    // source or the view has a different class.
    target.appointRecycler = finder.findRequiredViewAsType(source, R.id.appointRecycler, "field 'appointRecycler'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.tvTip = finder.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    target.llApp = finder.findRequiredViewAsType(source, R.id.ll_app, "field 'llApp'", FrameLayout.class);
    target.ivEditMarry = finder.findRequiredViewAsType(source, R.id.ivEditMarry, "field 'ivEditMarry'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appointRecycler = null;
    target.swipeRefreshLayout = null;
    target.tvTip = null;
    target.llApp = null;
    target.ivEditMarry = null;

    this.target = null;
  }
}
