/*
 * Each bind call returns a new GuiZeActivityBinder from target, finder and source, which
 * ButterKnife uses as the Unbinder.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimGuiZeActivity_keyuan_ViewBinder implements ViewBinder<ZimGuiZeActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimGuiZeActivity_keyuan target, Object source) {
    return new GuiZeActivityBinder<>(target, finder, source);
  }
}
