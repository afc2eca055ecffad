/*
 * Binds thirteen views of ZimDynamicDetailsActivity_keyuan to its fields and clears them again.
 * The constructor looks up each view in source through the finder and stores it on the target.
 * unbind nulls the same fields and drops the target, so it can run only once per instance.
 */
package com.briralix.date.ui.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class ZimDynamicDetailsActivity_keyuan_Unbinder<T extends ZimDynamicDetailsActivity_keyuan> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails with an IllegalStateException when a view id is absent or has
   * another type, and the quoted field description goes into that message. Several fields use ids
   * that differ from their names: viewPager is R.id.vp, topInfo is R.id.top_info and llLiked is
   * R.id.ll_liked.
   */
  public ZimDynamicDetailsActivity_keyuan_Unbinder(T target, Finder finder, Object source) {
    this.target = target;
    target.fl_dynamic_photo = finder.findRequiredViewAsType(source, R.id.fl_dynamic_photo, "field 'fl_dynamic_photo'", FrameLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.topInfo = finder.findRequiredViewAsType(source, R.id.top_info, "field 'topInfo'", LinearLayout.class);
    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.info = finder.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.topic = finder.findRequiredViewAsType(source, R.id.topic, "field 'topic'", TextView.class);
    target.onlyOneImage = finder.findRequiredViewAsType(source, R.id.onlyOneImage, "field 'onlyOneImage'", ImageView.class);
    target.play = finder.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.llLiked = finder.findRequiredViewAsType(source, R.id.ll_liked, "field 'llLiked'", LinearLayout.class);
    target.likeIcon = finder.findRequiredViewAsType(source, R.id.like_icon, "field 'likeIcon'", ImageView.class);
    target.likeNum = finder.findRequiredViewAsType(source, R.id.like_num, "field 'likeNum'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second call finds target already null and throws, so each binder must be unbound only
    // once.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.fl_dynamic_photo = null;
    target.viewPager = null;
    target.back = null;
    target.topInfo = null;
    target.photo = null;
    target.name = null;
    target.info = null;
    target.topic = null;
    target.onlyOneImage = null;
    target.play = null;
    target.llLiked = null;
    target.likeIcon = null;
    target.likeNum = null;
    // Dropping the target last means this binder no longer holds the activity after unbinding.
    this.target = null;
  }
}
