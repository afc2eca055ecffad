/*
 * Tells ButterKnife how to bind ZimCoinActivity_keyuan: bind builds a CoinActivityBinder from the
 * target, finder and source and returns it as the Unbinder.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimCoinActivity_keyuan_ViewBinder implements ViewBinder<ZimCoinActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimCoinActivity_keyuan target, Object source) {
    return new CoinActivityBinder<>(target, finder, source);
  }
}
