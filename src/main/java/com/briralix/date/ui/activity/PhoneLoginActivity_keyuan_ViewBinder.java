/*
 * Hands ButterKnife a PhoneLoginActivity_keyuan_Unbinder made for the target, so that one object
 * both binds the views and later releases them.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhoneLoginActivity_keyuan_ViewBinder implements ViewBinder<PhoneLoginActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, PhoneLoginActivity_keyuan target, Object source) {
    return new PhoneLoginActivity_keyuan_Unbinder<>(target, finder, source);
  }
}
