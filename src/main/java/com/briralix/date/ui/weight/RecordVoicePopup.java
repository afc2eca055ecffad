/*
 * Full-screen, transparent popup that shows voice-recording feedback: a status icon and text, a
 * volume level image and a countdown number. Callers switch between the recording,
 * release-to-cancel, too-short and countdown states by calling the matching show method. Each
 * state sets the visibility of the views it needs, and updateVolume changes only the volume image.
 * showTooShort leaves the text and time visibility as the previous state left them.
 */
package com.briralix.date.ui.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briralix.date.R;

/**
 * 语音录制提示框
 */
public class RecordVoicePopup extends PopupWindow {

    private View contentView;

    ImageView statusIcon;
    TextView statusText;
    ImageView volumeIcon;
    TextView timeText;

    public RecordVoicePopup(Context context) {
        super(context);

        // Inflated with no parent, so the root's layout params are ignored; the window size is set
        // explicitly below.
        contentView = LayoutInflater.from(context).inflate(R.layout.community_pop_record_voice, null);
        setContentView(contentView);

        statusText = contentView.findViewById(R.id.tv_rc_status);
        statusIcon = contentView.findViewById(R.id.iv_rc_status);
        volumeIcon = contentView.findViewById(R.id.iv_rc_volume);
        timeText = contentView.findViewById(R.id.tv_rc_time);

        // Covers the whole screen.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        setOutsideTouchable(false);
        // Not touchable, so touch events go to the window below and the press-and-slide gesture
        // that drives recording keeps working while the popup is shown.
        setTouchable(false);
        // A transparent background drawable, so only the inflated layout is visible over the
        // screen.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * 显示松开手取消发送
     */
    public void showReleaseToCancel() {
        statusIcon.setVisibility(View.VISIBLE);
        volumeIcon.setVisibility(View.GONE);
        statusIcon.setImageResource(R.mipmap.community_record_volume_cancel);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(R.string.community_chat_list_loosen_cancel_send);
        timeText.setVisibility(View.GONE);
    }

    /**
     * 显示录音时间太短
     */
    public void showTooShort() {
        // Text and time visibility are not touched here, so the result depends on which state was
        // shown before.
        statusIcon.setVisibility(View.VISIBLE);
        volumeIcon.setVisibility(View.GONE);
        statusIcon.setImageResource(R.mipmap.community_record_volume_warning);
        statusText.setText(R.string.community_chat_list_rec_voice_short);
    }

    /**
     * 显示上划取消发送
     */
    public void showRecording() {
        statusIcon.setVisibility(View.VISIBLE);
        volumeIcon.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(R.mipmap.community_record_volume_microphone);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(R.string.community_chat_list_remove_above_cancel_send);
        timeText.setVisibility(View.GONE);
    }

    public void showCountdown(int second) {
        statusIcon.setVisibility(View.GONE);
        volumeIcon.setVisibility(View.GONE);

        statusText.setVisibility(View.VISIBLE);
        statusText.setText(R.string.community_chat_list_remove_above_cancel_send);

        // Shows the bare number, for example second 7 gives "7".
        timeText.setText(String.format("%s", second));
        timeText.setVisibility(View.VISIBLE);
    }

    /**
     * 根据音量改变图片显示
     *
     * @param volume 音量
     */
    public void updateVolume(int volume) {
        // Integer division maps each band of five to one image: 0–9 gives image 01, 10–14 gives
        // 02, 23 gives case 4 and image 04, and 30 or more gives 06. Java division truncates
        // toward zero, so -3 gives 0 and image 01, but -7 gives -1 and falls to the default image
        // 06.
        switch (volume / 5) {
            case 0:
            case 1:
                volumeIcon.setImageResource(R.mipmap.community_record_volume_01);
                break;
            case 2:
                volumeIcon.setImageResource(R.mipmap.community_record_volume_02);
                break;
            case 3:
                volumeIcon.setImageResource(R.mipmap.community_record_volume_03);
                break;
            case 4:
                volumeIcon.setImageResource(R.mipmap.community_record_volume_04);
                break;
            case 5:
                volumeIcon.setImageResource(R.mipmap.community_record_volume_05);
                break;
            case 6:
                volumeIcon.setImageResource(R.mipmap.community_record_volume_06);
                break;
            default:
                volumeIcon.setImageResource(R.mipmap.community_record_volume_06);
                break;
        }
    }

}
