/*
 * Connects ButterKnife to ZimTopicListActivity_keyuan: bind builds a
 * ZimTopicListActivity_keyuan_Unbinder for the target and source and returns it, so the bindings
 * can be released later.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimTopicListActivity_keyuan_ViewBinder implements ViewBinder<ZimTopicListActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimTopicListActivity_keyuan target, Object source) {
    return new ZimTopicListActivity_keyuan_Unbinder<>(target, finder, source);
  }
}
