/*
 * ButterKnife entry point for ZimTermsActivity_keyuan. Each bind call builds a new
 * TermsActivityBinding for the given target, finder and source and returns it.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimTermsActivity_keyuan_ViewBinder implements ViewBinder<ZimTermsActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimTermsActivity_keyuan target, Object source) {
    return new TermsActivityBinding<>(target, finder, source);
  }
}
