/*
 * Binds sixteen views of the video chat layout into fields of the activity and nulls them all on
 * unbind. No listeners are set, so unbinding is just clearing references. Several field names
 * differ from their ids, such as photo to mPeerPhoto, name to mName and call_time_calc to
 * callTime. The quoted text carries the field name, so a failed lookup reports the field rather
 * than the id.
 */
package com.briralix.date.ui.activity;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * T may be any subclass of ZimVideoChatViewActivityTiyan_keyuan, because only inherited fields are
 * assigned.
 */
public class VideoChatActivityBinder<T extends ZimVideoChatViewActivityTiyan_keyuan> implements Unbinder {
  protected T target;

  /**
   * Lookups run in order and throw on the first missing id or wrong class, so later fields stay
   * unassigned and the binder is never returned.
   */
  public VideoChatActivityBinder(T activity, Finder finder, Object source) {
    this.target = activity;

    activity.tips = finder.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    // btn_cancel is read as an ImageView here, while the clip-image binder reads the same id as a
    // TextView. Each type has to match the layout of its own activity.
    activity.btn_cancel = finder.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", ImageView.class);
    activity.txt_cancel = finder.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
    activity.acceptController = finder.findRequiredViewAsType(source, R.id.acceptController, "field 'acceptController'", LinearLayout.class);
    activity.videoCover = finder.findRequiredViewAsType(source, R.id.videoCover, "field 'videoCover'", FrameLayout.class);
    // The loading view must be exactly an AVLoadingIndicatorView or a subclass of it, or the typed
    // lookup throws.
    activity.loading = finder.findRequiredViewAsType(source, R.id.loading, "field 'loading'", AVLoadingIndicatorView.class);
    activity.loadingTips = finder.findRequiredViewAsType(source, R.id.loadingTips, "field 'loadingTips'", TextView.class);
    activity.mPeerPhoto = finder.findRequiredViewAsType(source, R.id.photo, "field 'mPeerPhoto'", ImageView.class);
    activity.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    activity.mGift = finder.findRequiredViewAsType(source, R.id.gift, "field 'mGift'", ImageView.class);
    activity.callTime = finder.findRequiredViewAsType(source, R.id.call_time_calc, "field 'callTime'", TextView.class);
    activity.controlPanel = finder.findRequiredViewAsType(source, R.id.control_panel, "field 'controlPanel'", RelativeLayout.class);
    activity.mPhotoSmall = finder.findRequiredViewAsType(source, R.id.photo_small, "field 'mPhotoSmall'", ImageView.class);
    activity.close_txt = finder.findRequiredViewAsType(source, R.id.close_txt, "field 'close_txt'", TextView.class);
    activity.showCamera = finder.findRequiredViewAsType(source, R.id.showCamera, "field 'showCamera'", Button.class);
    activity.noMoneyTip = finder.findRequiredViewAsType(source, R.id.noMoneyTip, "field 'noMoneyTip'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A binder unbinds only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tips = null;
    target.btn_cancel = null;
    target.txt_cancel = null;
    target.acceptController = null;
    target.videoCover = null;
    target.loading = null;
    target.loadingTips = null;
    target.mPeerPhoto = null;
    target.mName = null;
    target.mGift = null;
    target.callTime = null;
    target.controlPanel = null;
    target.mPhotoSmall = null;
    target.close_txt = null;
    target.showCamera = null;
    target.noMoneyTip = null;

    // Dropping target lets the binder no longer keep the activity reachable.
    this.target = null;
  }
}
