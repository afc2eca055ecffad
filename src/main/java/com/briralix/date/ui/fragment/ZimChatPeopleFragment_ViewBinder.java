/*
 * ButterKnife view binder whose bind returns a new ZimChatPeopleFragmentBinding built from the
 * target, finder and source it receives.
 */
package com.briralix.date.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimChatPeopleFragment_ViewBinder implements ViewBinder<ZimChatPeopleFragment> {
  @Override
  public Unbinder bind(Finder finder, ZimChatPeopleFragment target, Object source) {
    return new ZimChatPeopleFragmentBinding<>(target, finder, source);
  }
}
