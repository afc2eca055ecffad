package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Supplies ButterKnife with the binder for ZimRealAnchorDetailActivity_keyuan's annotated fields and clicks.
 */
public final class ZimRealAnchorDetailActivity_keyuan_ViewBinder implements ViewBinder<ZimRealAnchorDetailActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimRealAnchorDetailActivity_keyuan target, Object source) {
    return new RealAnchorDetailActivityBinder<>(target, finder, source);
  }
}
