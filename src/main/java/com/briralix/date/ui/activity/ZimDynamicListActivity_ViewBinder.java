/*
 * Each bind call returns a new DynamicListActivityBinding for the target, finder and source, which
 * ButterKnife uses as the Unbinder.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimDynamicListActivity_ViewBinder implements ViewBinder<ZimDynamicListActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimDynamicListActivity target, Object source) {
    return new DynamicListActivityBinding<>(target, finder, source);
  }
}
