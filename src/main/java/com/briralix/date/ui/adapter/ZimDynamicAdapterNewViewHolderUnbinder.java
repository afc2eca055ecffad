/*
 * Butter Knife binding for ZimDynamicAdapter_new's post holder. The constructor stores eight views
 * found by id in the row, and unbind clears them and drops the holder, throwing
 * IllegalStateException if called twice.
 */
package com.briralix.date.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class ZimDynamicAdapterNewViewHolderUnbinder<T extends ZimDynamicAdapter_new.RecommendViewHolder> implements Unbinder {
  protected T target;

  public ZimDynamicAdapterNewViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;
    // Each lookup throws if the id is missing from the row or has another type, so the row layout
    // must provide all eight.
    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    // name is bound from tvName and onlyOneImage from ivContent. These two field names do not
    // match their ids.
    target.name = finder.findRequiredViewAsType(source, R.id.tvName, "field 'name'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.onlyOneImage = finder.findRequiredViewAsType(source, R.id.ivContent, "field 'onlyOneImage'", ImageView.class);
    target.likeIcon = finder.findRequiredViewAsType(source, R.id.like_icon, "field 'likeIcon'", ImageView.class);
    target.likeNum = finder.findRequiredViewAsType(source, R.id.like_num, "field 'likeNum'", TextView.class);
    target.llLiked = finder.findRequiredViewAsType(source, R.id.ll_liked, "field 'llLiked'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the same eight fields the constructor set, so any field added above needs a line here
    // too.
    target.photo = null;
    target.name = null;
    target.time = null;
    target.content = null;
    target.onlyOneImage = null;
    target.likeIcon = null;
    target.likeNum = null;
    target.llLiked = null;
    this.target = null;
  }
}
