/*
 * Hands ButterKnife a LoginSelectActivityBinder for ZimLoginSelectActivity_keyuan, passing the
 * finder and source through unchanged.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimLoginSelectActivity_keyuan_ViewBinder implements ViewBinder<ZimLoginSelectActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimLoginSelectActivity_keyuan target, Object source) {
    return new LoginSelectActivityBinder<>(target, finder, source);
  }
}
