/*
 * Lets the view-binding library bind a ZimHomeTopAdapter ViewHolder: bind hands the target holder,
 * finder and source object to ZimHomeTopAdapterViewHolderUnbinder and returns it as the Unbinder.
 */
package com.briralix.date.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimHomeTopAdapter$ViewHolder_ViewBinder implements ViewBinder<com.briralix.date.ui.adapter.ZimHomeTopAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, com.briralix.date.ui.adapter.ZimHomeTopAdapter.ViewHolder target, Object source) {
    return new ZimHomeTopAdapterViewHolderUnbinder<>(target, finder, source);
  }
}
