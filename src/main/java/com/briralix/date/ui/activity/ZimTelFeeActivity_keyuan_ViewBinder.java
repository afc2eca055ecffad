/*
 * ButterKnife entry point for ZimTelFeeActivity_keyuan. Each bind call builds a new
 * TelFeeActivityBinding for the given target, finder and source and returns it.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimTelFeeActivity_keyuan_ViewBinder implements ViewBinder<ZimTelFeeActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimTelFeeActivity_keyuan target, Object source) {
    return new TelFeeActivityBinding<>(target, finder, source);
  }
}
