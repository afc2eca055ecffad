/*
 * Each bind call builds a new ClipImageActivityBinder from the target activity, finder and view
 * source and returns it as the Unbinder that later releases those bindings.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives ButterKnife the ClipImageActivityBinder for this activity.
 */
public final class ZimClipImageActivity_keyuan_ViewBinder implements ViewBinder<ZimClipImageActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimClipImageActivity_keyuan target, Object source) {
    return new ClipImageActivityBinder<>(target, finder, source);
  }
}
