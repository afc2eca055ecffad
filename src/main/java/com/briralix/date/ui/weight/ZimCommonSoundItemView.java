/*
 * Voice message bubble that shows a horn icon and the duration, and plays the audio through the
 * shared SoundPlayer when clicked. The view is itself the playback listener: onStart animates the
 * horn, while onStop and onComplete reset it to a stopped first frame. Because SoundPlayer plays
 * one URL at a time, starting another bubble sends onStop to the previous one, so only one horn
 * animates. setSoundData must be called with a non-null entity before the duration and URL getters
 * are used.
 */
package com.briralix.date.ui.weight;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briralix.date.R;
import com.briralix.date.ui.entity.ZimAudioEntity;
import com.briralix.date.utils.DurationUtils;

public class ZimCommonSoundItemView extends RelativeLayout implements SoundPlayer.PlaybackListener {
    protected AnimationDrawable hornAnimation;
    protected ImageView hornImage;
    protected TextView durationText;
    protected RelativeLayout itemLayout;

    protected Context context;

    protected ZimAudioEntity audioEntity;

    public ZimCommonSoundItemView(Context context) {
        super(context);
        init(context);
    }

    public ZimCommonSoundItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZimCommonSoundItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // Inflated into this view, so the layout's views become children of this RelativeLayout.
        View parent = LayoutInflater.from(context).inflate(R.layout.sound_item_keyuan, this);
        parent.findViewById(R.id.layout_sound_item).setBackgroundDrawable(null);

        hornImage = findViewById(R.id.iv_sound_horn);
        // The cast requires the layout's horn drawable to be an AnimationDrawable.
        hornAnimation = (AnimationDrawable) hornImage.getDrawable();
        // Not one-shot, so the horn loops until stopped.
        hornAnimation.setOneShot(false);

        itemLayout = findViewById(R.id.layout_sound_item);
        durationText = findViewById(R.id.tv_sound_duration);

        context.getResources().getDimensionPixelSize(R.dimen.pp_sound_item_length);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the same bubble again stops it, because SoundPlayer treats a repeated
                // URL as a stop.
                playSound();
            }
        });
    }

    protected void playSound() {
        if (audioEntity != null) {
            if (!TextUtils.isEmpty(audioEntity.getUrl())) {
                SoundPlayer.getInstance().play(audioEntity.getUrl(), this);
            }
        }
    }

    protected void resetHornAnimation() {
        hornImage.clearAnimation();
        // A fresh drawable is loaded so the next animation starts from the first frame; it
        // replaces any drawable set through setHornDrawable.
        hornAnimation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.ar_sound_play_animation);
        hornImage.setImageDrawable(hornAnimation);
        hornAnimation.stop();
        hornAnimation.setOneShot(false);
    }

    public ZimAudioEntity getAudioInfo() {
        return this.audioEntity;
    }

    public long getSoundDuration() {
        return this.audioEntity.getDuration();
    }

    public String getSoundUrl() {
        return this.audioEntity.getUrl();
    }

    @Override
    public void onComplete() {
        hornAnimation.stop();
        resetHornAnimation();

        invalidate();
    }

    @Override
    public void onStart() {
        resetHornAnimation();
        hornAnimation.start();

        invalidate();
    }

    @Override
    public void onStop() {
        hornAnimation.stop();
        resetHornAnimation();

        invalidate();
    }

    public void setHornDrawable(AnimationDrawable ad) {
        hornImage.setImageDrawable(ad);
        hornAnimation = ad;
    }

    public void setItemBackground(Drawable drawable) {
        itemLayout.setBackgroundDrawable(drawable);
    }

    public void setSoundData(ZimAudioEntity audioEntity) {
        if (audioEntity == null) {
            return;
        }

        this.audioEntity = audioEntity;
        // The duration is cast to int before formatting.
        durationText.setText(DurationUtils.formatDuration((int) audioEntity.getDuration()));
        audioEntity.getDuration();

        // Shows the horn in its stopped state, so a reused bubble never keeps the animation of a
        // previous item.
        onComplete();
    }

}
