package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife view binder that delegates binding of ZimImagePreviewActivity to ImagePreviewActivityBinder.
 */
public final class ZimImagePreviewActivity_ViewBinder implements ViewBinder<ZimImagePreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimImagePreviewActivity target, Object source) {
    return new ImagePreviewActivityBinder<>(target, finder, source);
  }
}
