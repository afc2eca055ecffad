/*
 * ButterKnife entry point for ZimServiceActivity_keyuan. Each bind call builds a new
 * ServiceActivityBinding for the given target, finder and source and returns it.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimServiceActivity_keyuan_ViewBinder implements ViewBinder<ZimServiceActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimServiceActivity_keyuan target, Object source) {
    return new ServiceActivityBinding<>(target, finder, source);
  }
}
