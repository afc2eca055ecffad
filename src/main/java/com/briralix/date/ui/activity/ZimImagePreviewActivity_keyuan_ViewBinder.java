package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife view binder that delegates binding of ZimImagePreviewActivity_keyuan to ImagePreviewKeyuanActivityBinder.
 */
public final class ZimImagePreviewActivity_keyuan_ViewBinder implements ViewBinder<ZimImagePreviewActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimImagePreviewActivity_keyuan target, Object source) {
    return new ImagePreviewKeyuanActivityBinder<>(target, finder, source);
  }
}
