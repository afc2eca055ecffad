package com.briralix.date.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife view binder that delegates binding of BlackListViewHolder to
 * BlackListViewHolderUnbinder.
 */
public final class ZimRelateAdapter2$BlackListViewHolder_ViewBinder implements ViewBinder<ZimRelateAdapter2.BlackListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZimRelateAdapter2.BlackListViewHolder target, Object source) {
    return new BlackListViewHolderUnbinder<>(target, finder, source);
  }
}
