/*
 * Gives ButterKnife a binder that, for each bind call, builds a
 * ZimReleaseDynamicActivity_ViewBinding from the target activity, the finder and the source.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimReleaseDynamicActivity_ViewBinder implements ViewBinder<ZimReleaseDynamicActivity> {
  @Override
  public Unbinder bind(Finder finder, ZimReleaseDynamicActivity target, Object source) {
    return new ZimReleaseDynamicActivity_ViewBinding<>(target, finder, source);
  }
}
