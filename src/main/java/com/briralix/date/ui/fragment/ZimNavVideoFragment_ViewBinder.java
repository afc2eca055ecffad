/*
 * Serves as ButterKnife's ViewBinder for ZimNavVideoFragment by returning, as the Unbinder, a new
 * ZimNavVideoFragmentBinding built from the same target, finder and source.
 */
package com.briralix.date.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavVideoFragment_ViewBinder implements ViewBinder<ZimNavVideoFragment> {
  @Override
  public Unbinder bind(Finder finder, ZimNavVideoFragment target, Object source) {
    return new ZimNavVideoFragmentBinding<>(target, finder, source);
  }
}
