/*
 * Gives ButterKnife the binder for TiyanActivity1_keyuan: bind passes target, finder and source to
 * TiyanActivity1_keyuan_Unbinder and returns it as the Unbinder.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TiyanActivity1_keyuan_ViewBinder implements ViewBinder<TiyanActivity1_keyuan> {
  @Override
  public Unbinder bind(Finder finder, TiyanActivity1_keyuan target, Object source) {
    return new TiyanActivity1_keyuan_Unbinder<>(target, finder, source);
  }
}
