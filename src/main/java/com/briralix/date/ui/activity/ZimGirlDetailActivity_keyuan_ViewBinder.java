/*
 * Each bind call creates a new GirlDetailActivityBinder from target, finder and source and returns
 * it, so ButterKnife unbinds through that object.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Supplies ButterKnife with the binder for ZimGirlDetailActivity_keyuan's video list.
 */
public final class ZimGirlDetailActivity_keyuan_ViewBinder implements ViewBinder<ZimGirlDetailActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimGirlDetailActivity_keyuan target, Object source) {
    return new GirlDetailActivityBinder<>(target, finder, source);
  }
}
