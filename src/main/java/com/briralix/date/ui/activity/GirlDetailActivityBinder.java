/*
 * Binds the target activity's one VideoListLayout by id and clears it again on unbind; there are
 * no click listeners, and a missing or wrongly typed video_list_layout view throws during
 * construction.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;
import com.briralix.date.ijkplayer.adatper.VideoListLayout;

public class GirlDetailActivityBinder<T extends ZimGirlDetailActivity_keyuan> implements Unbinder {
  protected T target;

  public GirlDetailActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.zimVideoListLayout = finder.findRequiredViewAsType(source, R.id.video_list_layout, "field 'zimVideoListLayout'", VideoListLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.zimVideoListLayout = null;

    this.target = null;
  }
}
