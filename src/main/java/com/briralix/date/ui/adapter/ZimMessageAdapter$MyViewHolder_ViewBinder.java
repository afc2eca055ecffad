/*
 * Butter Knife binder for ZimMessageAdapter.MyViewHolder; bind hands the target, finder and source
 * to a new MyViewHolderUnbinder and returns it so the caller can release the bindings later.
 */
package com.briralix.date.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimMessageAdapter$MyViewHolder_ViewBinder implements ViewBinder<ZimMessageAdapter.MyViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZimMessageAdapter.MyViewHolder target, Object source) {
    return new MyViewHolderUnbinder<>(target, finder, source);
  }
}
