/*
 * Hands ButterKnife a MapSearchActivityBinder for ZimMapSearchActivity_keyuan, passing the finder
 * and source through unchanged.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimMapSearchActivity_keyuan_ViewBinder implements ViewBinder<ZimMapSearchActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimMapSearchActivity_keyuan target, Object source) {
    return new MapSearchActivityBinder<>(target, finder, source);
  }
}
