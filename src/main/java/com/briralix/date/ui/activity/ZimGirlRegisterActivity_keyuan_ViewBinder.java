/*
 * Each bind call returns a new GirlRegisterActivityBinder built from target, finder and source,
 * which ButterKnife keeps as the Unbinder.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimGirlRegisterActivity_keyuan_ViewBinder implements ViewBinder<ZimGirlRegisterActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimGirlRegisterActivity_keyuan target, Object source) {
    return new GirlRegisterActivityBinder<>(target, finder, source);
  }
}
