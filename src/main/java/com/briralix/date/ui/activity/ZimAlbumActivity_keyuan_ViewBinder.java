/*
 * Binds ZimAlbumActivity_keyuan's views for ButterKnife by returning a
 * ZimAlbumActivity_keyuan_Unbinder built from the target, finder and source.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimAlbumActivity_keyuan_ViewBinder implements ViewBinder<ZimAlbumActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimAlbumActivity_keyuan target, Object source) {
    return new ZimAlbumActivity_keyuan_Unbinder<>(target, finder, source);
  }
}
