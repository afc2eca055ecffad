/*
 * Lets the view-binding library bind a ZimHomeAdapter_new RecommendViewHolder: bind hands the
 * target holder, finder and source object to ZimHomeAdapterNewViewHolderUnbinder and returns it as
 * the Unbinder.
 */
package com.briralix.date.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimHomeAdapter_new$RecommendViewHolder_ViewBinder implements ViewBinder<com.briralix.date.ui.adapter.ZimHomeAdapter_new.RecommendViewHolder> {
  @Override
  public Unbinder bind(Finder finder, com.briralix.date.ui.adapter.ZimHomeAdapter_new.RecommendViewHolder target, Object source) {
    return new ZimHomeAdapterNewViewHolderUnbinder<>(target, finder, source);
  }
}
