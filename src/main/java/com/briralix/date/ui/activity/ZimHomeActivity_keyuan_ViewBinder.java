/*
 * Hands ButterKnife a HomeActivityBinder for a ZimHomeActivity_keyuan target, passing the finder
 * and source through unchanged.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Supplies ButterKnife with the binder for ZimHomeActivity_keyuan's views.
 */
public final class ZimHomeActivity_keyuan_ViewBinder implements ViewBinder<ZimHomeActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimHomeActivity_keyuan target, Object source) {
    return new HomeActivityBinder<>(target, finder, source);
  }
}
