/*
 * Butter Knife binder registered under the ZimRecomendAdapter$RecommendViewHolder name. bind
 * returns a new ZimDynamicAdapterNewViewHolderUnbinder built from the target, finder and source,
 * which the caller keeps so it can release the bindings later.
 */
package com.briralix.date.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife view binder that delegates binding of RecommendViewHolder to
 * ZimDynamicAdapterNewViewHolderUnbinder.
 */
public final class ZimRecomendAdapter$RecommendViewHolder_ViewBinder implements ViewBinder<ZimDynamicAdapter_new.RecommendViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZimDynamicAdapter_new.RecommendViewHolder target, Object source) {
    return new ZimDynamicAdapterNewViewHolderUnbinder<>(target, finder, source);
  }
}
