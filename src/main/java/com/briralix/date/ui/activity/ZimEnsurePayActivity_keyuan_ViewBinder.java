/*
 * Each bind call returns a new EnsurePayActivityBinder over the target, finder and source, serving
 * as ButterKnife's Unbinder for ZimEnsurePayActivity_keyuan.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimEnsurePayActivity_keyuan_ViewBinder implements ViewBinder<ZimEnsurePayActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimEnsurePayActivity_keyuan target, Object source) {
    return new EnsurePayActivityBinder<>(target, finder, source);
  }
}
