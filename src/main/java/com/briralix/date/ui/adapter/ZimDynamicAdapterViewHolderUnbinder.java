/*
 * Butter Knife binding for ZimDynamicAdapter's post holder. The constructor stores eleven views
 * found by id in the row, and unbind nulls them in the same order and then drops the holder. A
 * second unbind throws IllegalStateException.
 */
package com.briralix.date.ui.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class ZimDynamicAdapterViewHolderUnbinder<T extends ZimDynamicAdapter.RecommendViewHolder> implements Unbinder {
  protected T target;

  public ZimDynamicAdapterViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;
    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    // Unlike the _new holder, name uses R.id.name and onlyOneImage uses R.id.onlyOneImage, so the
    // two rows' layouts cannot be swapped without changing ids.
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.play = finder.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.topic = finder.findRequiredViewAsType(source, R.id.topic, "field 'topic'", TextView.class);
    target.onlyOneImage = finder.findRequiredViewAsType(source, R.id.onlyOneImage, "field 'onlyOneImage'", ImageView.class);
    target.likeIcon = finder.findRequiredViewAsType(source, R.id.like_icon, "field 'likeIcon'", ImageView.class);
    target.likeNum = finder.findRequiredViewAsType(source, R.id.like_num, "field 'likeNum'", TextView.class);
    // topInfo and llLiked are typed LinearLayout, so another container class at either id makes
    // the typed lookup throw.
    target.topInfo = finder.findRequiredViewAsType(source, R.id.top_info, "field 'topInfo'", LinearLayout.class);
    target.llLiked = finder.findRequiredViewAsType(source, R.id.ll_liked, "field 'llLiked'", LinearLayout.class);
    // fl_dynamic_photo is the only FrameLayout in this holder, and the layout must declare that
    // type at this id.
    target.fl_dynamic_photo = finder.findRequiredViewAsType(source, R.id.fl_dynamic_photo, "field 'fl_dynamic_photo'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Every field set in the constructor is cleared here, so a field added above needs a matching
    // null here.
    target.photo = null;
    target.name = null;
    target.play = null;
    target.time = null;
    target.topic = null;
    target.onlyOneImage = null;
    target.likeIcon = null;
    target.likeNum = null;
    target.topInfo = null;
    target.llLiked = null;
    target.fl_dynamic_photo = null;
    this.target = null;
  }
}
