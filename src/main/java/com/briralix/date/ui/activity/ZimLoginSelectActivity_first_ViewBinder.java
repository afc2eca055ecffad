/*
 * Hands ButterKnife a LoginSelectFirstActivityBinder for ZimLoginSelectActivity_first, passing the
 * finder and source through unchanged.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimLoginSelectActivity_first_ViewBinder implements ViewBinder<ZimLoginSelectActivity_first> {
  @Override
  public Unbinder bind(Finder finder, ZimLoginSelectActivity_first target, Object source) {
    return new LoginSelectFirstActivityBinder<>(target, finder, source);
  }
}
