/*
 * Looks up the profile's nineteen views into the target's fields and gives each of four views its
 * own debouncing click listener: three views that are also fields, and the back button, which is
 * held only here. unbind nulls the fields in the same order, removes the four listeners and clears
 * its own references, and it can succeed only once.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

/**
 * Binds the real anchor profile's views; chat, call, menu and back route clicks to target.onClick.
 */
public class RealAnchorDetailActivityBinder<T extends ZimRealAnchorDetailActivity_keyuan> implements Unbinder {
  protected T target;

  /**
   * Holds the four clicked views so that unbind can remove exactly the listeners set here,
   * including the one on the back button, which has no field on target.
   */
  private View[] clickViews;

  public RealAnchorDetailActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the quoted
    // field in the message, so a layout change fails at bind time rather than later.
    target.llName = finder.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    // The pager comes from the id vp, not from an id named after the field.
    target.photoPager = finder.findRequiredViewAsType(source, R.id.vp, "field 'photoPager'", ViewPager.class);
    target.flVideo = finder.findRequiredViewAsType(source, R.id.flVideo, "field 'flVideo'", FrameLayout.class);
    target.mLabelRv = finder.findRequiredViewAsType(source, R.id.label_rv, "field 'mLabelRv'", RecyclerView.class);
    target.llLabel = finder.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    target.constellation = finder.findRequiredViewAsType(source, R.id.constellation, "field 'constellation'", TextView.class);
    target.personalSign = finder.findRequiredViewAsType(source, R.id.personal_sign, "field 'personalSign'", TextView.class);
    target.videoChatButton = finder.findRequiredViewAsType(source, R.id.btn_vip_after_chat_v, "field 'videoChatButton' and method 'onClick'", TextView.class);
    target.textChatButton = finder.findRequiredViewAsType(source, R.id.btn_vip_after_chat_t, "field 'textChatButton' and method 'onClick'", TextView.class);
    target.imShowMenu = finder.findRequiredViewAsType(source, R.id.show_menu, "field 'imShowMenu' and method 'onClick'", ImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.age = finder.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.height = finder.findRequiredViewAsType(source, R.id.height, "field 'height'", TextView.class);
    target.videoContainer = finder.findRequiredViewAsType(source, R.id.videoContainer, "field 'videoContainer'", LinearLayout.class);
    target.noVideo = finder.findRequiredViewAsType(source, R.id.noVideo, "field 'noVideo'", ImageView.class);
    target.noVideoTip = finder.findRequiredViewAsType(source, R.id.noVideoTip, "field 'noVideoTip'", TextView.class);
    target.scrollContainer = finder.findRequiredViewAsType(source, R.id.scrollContainer, "field 'scrollContainer'", LinearLayout.class);
    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.realBg = finder.findRequiredViewAsType(source, R.id.real_img_bg, "field 'realBg'", ImageView.class);
    // The back view is looked up only for its click, so this array holds the only reference to it.
    clickViews = new View[]{target.videoChatButton, target.textChatButton, target.imShowMenu, finder.findRequiredView(source, R.id.back, "method 'onClick'")};
    for (View view : clickViews) {
      // ButterKnife's debouncing drops a click that arrives before the previous click's reset has
      // run on the main thread, so a quick double tap calls onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // All four views share target.onClick, which therefore has to tell them apart by the
          // view's id.
          target.onClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.llName = null;
    target.photoPager = null;
    target.flVideo = null;
    target.mLabelRv = null;
    target.llLabel = null;
    target.constellation = null;
    target.personalSign = null;
    target.videoChatButton = null;
    target.textChatButton = null;
    target.imShowMenu = null;
    target.name = null;
    target.age = null;
    target.height = null;
    target.videoContainer = null;
    target.noVideo = null;
    target.noVideoTip = null;
    target.scrollContainer = null;
    target.photo = null;
    target.realBg = null;
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
    // Cleared last, after the listeners are removed, so the guard above trips only once everything
    // has been released.
    this.target = null;
  }
}
