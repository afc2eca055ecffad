/*
 * Connects ButterKnife to ZimNavMyFragment: bind builds a ZimNavMyFragmentBinding from the target,
 * finder and source, and returns it as the Unbinder.
 */
package com.briralix.date.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavMyFragment_ViewBinder implements ViewBinder<ZimNavMyFragment> {
  @Override public Unbinder bind(Finder finder, ZimNavMyFragment target, Object source) {
    return new ZimNavMyFragmentBinding<>(target, finder, source);
  }
}
