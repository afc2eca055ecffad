/*
 * ButterKnife entry point for ZimVideoChatViewActivityTiyan_keyuan; bind hands the target, finder
 * and source to a new VideoChatActivityBinder and returns it for later unbinding.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimVideoChatViewActivityTiyan_keyuan_ViewBinder implements ViewBinder<ZimVideoChatViewActivityTiyan_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimVideoChatViewActivityTiyan_keyuan target, Object source) {
    return new VideoChatActivityBinder<>(target, finder, source);
  }
}
