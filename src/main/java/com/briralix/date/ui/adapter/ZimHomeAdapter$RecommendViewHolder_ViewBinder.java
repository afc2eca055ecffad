/*
 * Lets the view-binding library bind a ZimHomeAdapter RecommendViewHolder: bind hands the target
 * holder, finder and source object to ZimHomeAdapterViewHolderUnbinder and returns it as the
 * Unbinder.
 */
package com.briralix.date.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimHomeAdapter$RecommendViewHolder_ViewBinder implements ViewBinder<com.briralix.date.ui.adapter.ZimHomeAdapter.RecommendViewHolder> {
  @Override
  public Unbinder bind(Finder finder, com.briralix.date.ui.adapter.ZimHomeAdapter.RecommendViewHolder target, Object source) {
    return new ZimHomeAdapterViewHolderUnbinder<>(target, finder, source);
  }
}
