/*
 * Gives ButterKnife the binder for ZimGrabChatActivity_keyuan: bind passes target, finder and
 * source to GrabChatActivityBinder and returns it as the Unbinder.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimGrabChatActivity_keyuan_ViewBinder implements ViewBinder<ZimGrabChatActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimGrabChatActivity_keyuan target, Object source) {
    return new GrabChatActivityBinder<>(target, finder, source);
  }
}
