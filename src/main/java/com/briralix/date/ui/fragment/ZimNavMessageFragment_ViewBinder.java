package com.briralix.date.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point that builds ZimNavMessageFragmentUnbinder for target from source.
 */
public final class ZimNavMessageFragment_ViewBinder implements ViewBinder<ZimNavMessageFragment> {
  @Override public Unbinder bind(Finder finder, ZimNavMessageFragment target, Object source) {
    return new ZimNavMessageFragmentUnbinder<>(target, finder, source);
  }
}
