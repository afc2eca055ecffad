/*
 * Hooks ZimVIPActivity_keyuan into ButterKnife: bind returns a new VipActivityBinder built from
 * the target, finder and source.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimVIPActivity_keyuan_ViewBinder implements ViewBinder<ZimVIPActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimVIPActivity_keyuan target, Object source) {
    return new VipActivityBinder<>(target, finder, source);
  }
}
