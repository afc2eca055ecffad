/*
 * Binds seventeen views of the video chat screen into fields of the target activity and clears
 * them all on unbind. Every lookup is required, so the layout must contain each id with a matching
 * view class, or the constructor throws. No click listeners are attached here, so the binder owns
 * only field references.
 */
package com.briralix.date.ui.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;
import com.wang.avi.AVLoadingIndicatorView;

public class VideoChatViewBinder<T extends ZimVideoChatViewActivity_keyuan> implements Unbinder {
    protected T target;

    /**
     * source is passed to the finder unchanged, and the finder decides how ids are resolved in it.
     * So the binder works for whatever source type that finder supports.
     */
    public VideoChatViewBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.tips = finder.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
        target.btn_cancel = finder.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", ImageView.class);
        target.txt_cancel = finder.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
        target.acceptController = finder.findRequiredViewAsType(source, R.id.acceptController, "field 'acceptController'", LinearLayout.class);
        target.videoCover = finder.findRequiredViewAsType(source, R.id.videoCover, "field 'videoCover'", FrameLayout.class);
        target.loading = finder.findRequiredViewAsType(source, R.id.loading, "field 'loading'", AVLoadingIndicatorView.class);
        target.loadingTips = finder.findRequiredViewAsType(source, R.id.loadingTips, "field 'loadingTips'", TextView.class);
        // The R.id.photo view fills mPeerPhoto, so the field name and the id differ; renaming
        // either side needs the other checked.
        target.mPeerPhoto = finder.findRequiredViewAsType(source, R.id.photo, "field 'mPeerPhoto'", ImageView.class);
        target.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mGift = finder.findRequiredViewAsType(source, R.id.gift, "field 'mGift'", ImageView.class);
        // In the same way, callTime is bound to the call_time_calc id.
        target.callTime = finder.findRequiredViewAsType(source, R.id.call_time_calc, "field 'callTime'", TextView.class);
        target.controlPanel = finder.findRequiredViewAsType(source, R.id.control_panel, "field 'controlPanel'", RelativeLayout.class);
        target.mPhotoSmall = finder.findRequiredViewAsType(source, R.id.photo_small, "field 'mPhotoSmall'", ImageView.class);
        target.close_txt = finder.findRequiredViewAsType(source, R.id.close_txt, "field 'close_txt'", TextView.class);
        target.showCamera = finder.findRequiredViewAsType(source, R.id.showCamera, "field 'showCamera'", ImageView.class);
        target.avTvPrompt = finder.findRequiredViewAsType(source, R.id.avTvPrompt, "field 'avTvPrompt'", TextView.class);
        target.noMoneyTip = finder.findRequiredViewAsType(source, R.id.noMoneyTip, "field 'noMoneyTip'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice is treated as a caller error and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the activity's references to these views. A field added to the
        // constructor needs a matching line here.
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
        target.avTvPrompt = null;
        target.noMoneyTip = null;

        // Clearing target last marks this binder as spent for the guard above.
        this.target = null;
    }
}
