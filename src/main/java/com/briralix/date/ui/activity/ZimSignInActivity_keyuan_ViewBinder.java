/*
 * ButterKnife entry point for ZimSignInActivity_keyuan. Each bind call builds a new
 * SignInActivityBinding for the given target, finder and source and returns it.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimSignInActivity_keyuan_ViewBinder implements ViewBinder<ZimSignInActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimSignInActivity_keyuan target, Object source) {
    return new SignInActivityBinding<>(target, finder, source);
  }
}
