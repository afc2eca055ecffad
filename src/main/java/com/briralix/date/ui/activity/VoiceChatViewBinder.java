/*
 * Binds nineteen views of the voice chat screen into the target activity's fields and nulls them
 * on unbind; it attaches no click listeners. Every lookup is required: a missing id or a view of
 * another class makes the constructor throw. Fields assigned before the failing lookup stay set.
 */
package com.briralix.date.ui.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;
import com.wang.avi.AVLoadingIndicatorView;

public class VoiceChatViewBinder<T extends ZimVoiceChatViewActivity_keyuan> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as its already-cleared marker.
     */
    protected T target;

    /**
     * The finder resolves each id against source; the quoted field names appear only in the error
     * raised when a lookup fails.
     */
    public VoiceChatViewBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.ivScaleVoice = finder.findRequiredViewAsType(source, R.id.ivScaleVoice, "field 'ivScaleVoice'", ImageView.class);
        target.ivCancleVoice = finder.findRequiredViewAsType(source, R.id.ivCancleVoice, "field 'ivCancleVoice'", ImageView.class);
        target.ivSmallPhoto = finder.findRequiredViewAsType(source, R.id.ivSmallPhoto, "field 'ivSmallPhoto'", ImageView.class);
        target.ivBigPhoto = finder.findRequiredViewAsType(source, R.id.ivBigPhoto, "field 'ivBigPhoto'", ImageView.class);
        target.ivGift = finder.findRequiredViewAsType(source, R.id.ivGift, "field 'ivGift'", ImageView.class);
        target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.voiceAddress = finder.findRequiredViewAsType(source, R.id.voiceAddress, "field 'voiceAddress'", TextView.class);
        target.voiceTime = finder.findRequiredViewAsType(source, R.id.voiceTime, "field 'voiceTime'", TextView.class);
        // These ids and view classes match the ones the video chat binder uses for fields of the
        // same names.
        target.tips = finder.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
        target.llRefuse = finder.findRequiredViewAsType(source, R.id.llRefuse, "field 'llRefuse'", LinearLayout.class);
        target.tvRefuseText = finder.findRequiredViewAsType(source, R.id.tvRefuseText, "field 'tvRefuseText'", TextView.class);
        target.loadingTips = finder.findRequiredViewAsType(source, R.id.loadingTips, "field 'loadingTips'", TextView.class);
        target.llCloseVoice = finder.findRequiredViewAsType(source, R.id.llCloseVoice, "field 'llCloseVoice'", LinearLayout.class);
        target.llAnswerVoice = finder.findRequiredViewAsType(source, R.id.llAnswerVoice, "field 'llAnswerVoice'", LinearLayout.class);
        target.noMoneyTip = finder.findRequiredViewAsType(source, R.id.noMoneyTip, "field 'noMoneyTip'", ImageView.class);
        target.ivAnswerVoice = finder.findRequiredViewAsType(source, R.id.ivAnswerVoice, "field 'ivAnswerVoice'", ImageView.class);
        target.loading = finder.findRequiredViewAsType(source, R.id.loading, "field 'loading'", AVLoadingIndicatorView.class);
        target.tipFrameLayout = finder.findRequiredViewAsType(source, R.id.tipFrameLayout, "field 'tipFrameLayout'", FrameLayout.class);
        target.avTvPrompt = finder.findRequiredViewAsType(source, R.id.avTvPrompt, "field 'avTvPrompt'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws here instead of failing on the first field assignment with a
        // NullPointerException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set in the constructor is nulled here; keep the two lists in step when
        // adding a view.
        target.ivScaleVoice = null;
        target.ivCancleVoice = null;
        target.ivSmallPhoto = null;
        target.ivBigPhoto = null;
        target.ivGift = null;
        target.name = null;
        target.voiceAddress = null;
        target.voiceTime = null;
        target.tips = null;
        target.llRefuse = null;
        target.tvRefuseText = null;
        target.loadingTips = null;
        target.llCloseVoice = null;
        target.llAnswerVoice = null;
        target.noMoneyTip = null;
        target.ivAnswerVoice = null;
        target.loading = null;
        target.tipFrameLayout = null;
        target.avTvPrompt = null;

        // Cleared last, so the guard rejects any later call.
        this.target = null;
    }
}
