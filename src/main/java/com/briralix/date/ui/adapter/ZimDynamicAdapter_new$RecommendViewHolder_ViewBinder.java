package com.briralix.date.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binder for the row holder fields. bind hands the views to a ZimDynamicAdapterNewViewHolderUnbinder.
 */
public final class ZimDynamicAdapter_new$RecommendViewHolder_ViewBinder implements ViewBinder<ZimDynamicAdapter_new.RecommendViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZimDynamicAdapter_new.RecommendViewHolder target,
      Object source) {
    return new ZimDynamicAdapterNewViewHolderUnbinder<>(target, finder, source);
  }
}
