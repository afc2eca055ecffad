/*
 * Implements the ButterKnife ViewBinder for ZimCommonActivity2_keyuan by returning a new
 * CommonActivityBinder built from the target, finder and source.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimCommonActivity2_keyuan_ViewBinder implements ViewBinder<ZimCommonActivity2_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimCommonActivity2_keyuan target, Object source) {
    return new CommonActivityBinder<>(target, finder, source);
  }
}
