/*
 * Implements the ButterKnife ViewBinder for ZimCommissionActivity_keyuan by returning a new
 * CommissionActivityBinder built from the target, finder and source.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimCommissionActivity_keyuan_ViewBinder implements ViewBinder<ZimCommissionActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimCommissionActivity_keyuan target, Object source) {
    return new CommissionActivityBinder<>(target, finder, source);
  }
}
