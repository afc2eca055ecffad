/*
 * ButterKnife view binder whose bind returns a new ZimAnchorInfoFragmentUnbinder built from the
 * target, finder and source it receives.
 */
package com.briralix.date.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimAnchorInfoFragment_ViewBinder implements ViewBinder<ZimAnchorInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, ZimAnchorInfoFragment target, Object source) {
    return new ZimAnchorInfoFragmentUnbinder<>(target, finder, source);
  }
}
