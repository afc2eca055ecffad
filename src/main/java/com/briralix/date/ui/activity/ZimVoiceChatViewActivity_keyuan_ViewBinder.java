/*
 * Supplies ButterKnife with a binder for ZimVoiceChatViewActivity_keyuan, returning a new
 * VoiceChatViewBinder constructed from the target, finder and source.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimVoiceChatViewActivity_keyuan_ViewBinder implements ViewBinder<ZimVoiceChatViewActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimVoiceChatViewActivity_keyuan target, Object source) {
    return new VoiceChatViewBinder<>(target, finder, source);
  }
}
