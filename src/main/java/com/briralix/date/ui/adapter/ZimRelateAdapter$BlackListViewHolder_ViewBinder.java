/*
 * Butter Knife binder for ZimRelateAdapter.BlackListViewHolder; bind creates a
 * BlackListViewHolderUnbinder from the target, finder and source and returns it for later release
 * of the bindings.
 */
package com.briralix.date.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimRelateAdapter$BlackListViewHolder_ViewBinder implements ViewBinder<ZimRelateAdapter.BlackListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZimRelateAdapter.BlackListViewHolder target, Object source) {
    return new BlackListViewHolderUnbinder<>(target, finder, source);
  }
}
