/*
 * Implements the ButterKnife ViewBinder for ZimDynamicDetailsActivity_keyuan by returning a new
 * ZimDynamicDetailsActivity_keyuan_Unbinder built from the target, finder and source.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimDynamicDetailsActivity_keyuan_ViewBinder implements ViewBinder<ZimDynamicDetailsActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimDynamicDetailsActivity_keyuan target, Object source) {
    return new ZimDynamicDetailsActivity_keyuan_Unbinder<>(target, finder, source);
  }
}
