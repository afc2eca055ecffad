package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Supplies ButterKnife with the binder for ZimAnchorDetailActivity_keyuan's annotated fields and clicks.
 */
public final class ZimAnchorDetailActivity_keyuan_ViewBinder implements ViewBinder<ZimAnchorDetailActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimAnchorDetailActivity_keyuan target, Object source) {
    return new AnchorDetailActivityBinding<>(target, finder, source);
  }
}
