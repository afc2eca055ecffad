/*
 * Hands ButterKnife a ZimBinDingActivity_keyuan_Unbinder made for the target, which binds the
 * views and later releases them.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimBinDingActivity_keyuan_ViewBinder implements ViewBinder<ZimBinDingActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimBinDingActivity_keyuan target, Object source) {
    return new ZimBinDingActivity_keyuan_Unbinder<>(target, finder, source);
  }
}
