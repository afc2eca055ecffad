/*
 * ButterKnife entry point for ZimTopicActivity_keyuan. Each bind call builds a new
 * TopicActivityBinding for the given target, finder and source and returns it.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimTopicActivity_keyuan_ViewBinder implements ViewBinder<ZimTopicActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimTopicActivity_keyuan target, Object source) {
    return new TopicActivityBinding<>(target, finder, source);
  }
}
