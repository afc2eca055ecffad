package com.briralix.date.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimChatPlaceFragment_ViewBinder implements ViewBinder<ZimChatPlaceFragment> {
  @Override
  public Unbinder bind(Finder finder, ZimChatPlaceFragment target, Object source) {
    return new ZimChatPlaceFragmentUnbinder<>(target, finder, source);
  }
}
