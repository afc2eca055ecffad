/*
 * ButterKnife view binder whose bind returns a new ZimNavAppointFragmentBinding built from the
 * target, finder and source it receives.
 */
package com.briralix.date.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavAppointFragment_ViewBinder implements ViewBinder<ZimNavAppointFragment> {
  @Override
  public Unbinder bind(Finder finder, ZimNavAppointFragment target, Object source) {
    return new ZimNavAppointFragmentBinding<>(target, finder, source);
  }
}
