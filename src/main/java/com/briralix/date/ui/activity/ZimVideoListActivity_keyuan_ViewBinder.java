/*
 * ButterKnife binder for ZimVideoListActivity_keyuan that returns a new VideoListActivityBinder
 * made from the target, finder and source.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimVideoListActivity_keyuan_ViewBinder implements ViewBinder<ZimVideoListActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimVideoListActivity_keyuan target, Object source) {
    return new VideoListActivityBinder<>(target, finder, source);
  }
}
