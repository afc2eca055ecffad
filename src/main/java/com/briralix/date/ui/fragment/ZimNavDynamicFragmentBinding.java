/*
 * Assigns six views from a ZimNavDynamicFragment's layout to its fields: two RecyclerViews, a
 * SmartRefreshLayout, an ImageView and two TextViews. The constructor performs every lookup at
 * once. unbind nulls all six fields and then its own fragment reference.
 */
package com.briralix.date.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ZimNavDynamicFragmentBinding<T extends ZimNavDynamicFragment> implements Unbinder {
  protected T target;

  public ZimNavDynamicFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Several field names differ from their layout ids (rv_msg, refresh_layout, dynamic_topic,
    // dynamic_lookMore). The R.id constant drives the lookup, and the quoted text only labels the
    // error if that lookup fails.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivEdit = finder.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    target.dynamicTopic = finder.findRequiredViewAsType(source, R.id.dynamic_topic, "field 'dynamicTopic'", RecyclerView.class);
    target.lookMore = finder.findRequiredViewAsType(source, R.id.dynamic_lookMore, "field 'lookMore'", TextView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.ivEdit = null;
    target.dynamicTopic = null;
    target.lookMore = null;
    target.tvTitle = null;

    // Clearing target last makes any later unbind call throw instead of nulling the fields a
    // second time.
    this.target = null;
  }
}
