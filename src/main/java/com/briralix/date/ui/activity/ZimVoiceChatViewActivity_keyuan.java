/*
 * Runs one side of a voice call on top of ZimCallActivity. onCreate fills in the peer's name,
 * place and photos and the fraud warning, wires the buttons, and switches the shared RTC engine to
 * audio only. A caller then joins at once, while a callee waits for the answer tap. showTime,
 * onCallConnected and deductionCallback are hooks overridden for the superclass. The inherited
 * coin balance is refreshed after a gift and after each deduction reply. A refused deduction ends
 * the call and asks the server for the balance again.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.briralix.date.R;
import com.briralix.date.config.ChatConfig;
import com.briralix.date.model.entity.ZimUserBean;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.dialog.ZimChargeDialog;
import com.briralix.date.ui.dialog.gift.GiftDialog;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.ImageLoader;
import com.briralix.date.utils.SharedPrefsUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

/**
 * 1:1 voice call, timed and charged like the video call (VOICE_PRICE a minute). When the balance
 * runs short the call ends and, with the balance read again from the server, the recharge dialog
 * opens (VoiceChatUserCallback).
 */
public class ZimVoiceChatViewActivity_keyuan extends ZimCallActivity {
    /**
     * Per-minute price handed to the superclass. onCreate also compares the starting balance with
     * it to set the low-balance hint: coin 250 shows the hint, coin 300 hides it.
     */
    static final int VOICE_PRICE = 300;
    ImageView ivScaleVoice;
    ImageView ivCancleVoice;
    ImageView ivSmallPhoto;
    ImageView ivBigPhoto;
    ImageView ivGift;
    TextView name;
    TextView voiceAddress;
    TextView voiceTime;
    TextView tips;
    LinearLayout llRefuse;
    TextView tvRefuseText;
    TextView loadingTips;
    LinearLayout llCloseVoice;
    LinearLayout llAnswerVoice;
    ImageView noMoneyTip;
    ImageView ivAnswerVoice;
    AVLoadingIndicatorView loading;
    FrameLayout tipFrameLayout;
    TextView avTvPrompt;

    ZimUserBean userBean;
    ZimChargeDialog chargeDialog;

    public ZimVoiceChatViewActivity_keyuan() {
        super(VOICE_PRICE, "语音", "y");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_chat_view_keyuan);
        ButterKnife.bind(this);

        name.setText(peerName);
        voiceAddress.setText(getIntent().getStringExtra("state"));
        ImageLoader.loadImage(this, peerPhoto, ivBigPhoto);
        ImageLoader.loadImage(this, peerPhoto, ivSmallPhoto);
        avTvPrompt.setText(ChatConfig.fraudWarning);
        noMoneyTip.setVisibility(coin < VOICE_PRICE ? View.VISIBLE : View.GONE);
        noMoneyTip.setOnClickListener(v -> checkBalance());
        llCloseVoice.setOnClickListener(v -> hangUp());
        llRefuse.setOnClickListener(v -> hangUp());
        llAnswerVoice.setOnClickListener(v -> join());
        // After a gift, coin is read back from shared preferences. The in-memory value is the
        // fallback when the key is missing.
        ivGift.setOnClickListener(v -> new GiftDialog(this, friendId, (gift, giftCoin, svgUrl) -> coin = SharedPrefsUtil.getInt(this, "coin", coin)).show());

        // Video is disabled before any join, so both the caller path and the later answer tap
        // enter the channel audio-only.
        ZimChatApplication_keyuan.getInstance().getRtcEngine().disableVideo();
        // The caller joins immediately. The callee sees the invite text with the hang-up button
        // hidden, which leaves only refuse and answer until join runs.
        if (isSelfCall) {
            join();
        } else {
            tips.setText(R.string.call_invite_voice);
            llCloseVoice.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the caller path and the answer tap. Hiding the answer and refuse rows first means
     * neither can be tapped again while the channel is joining.
     */
    private void join() {
        llRefuse.setVisibility(View.GONE);
        llAnswerVoice.setVisibility(View.GONE);
        llCloseVoice.setVisibility(View.VISIBLE);
        tips.setText(R.string.call_waiting);
        loading.show();
        joinChannel();
    }

    @Override
    void showTime(String time) {
        voiceTime.setText(time);
    }

    @Override
    void onCallConnected() {
        // Clears the waiting state that join set up: the spinner, the loading text and the waiting
        // tip.
        loading.hide();
        loadingTips.setVisibility(View.GONE);
        tips.setText(R.string.call_connected);
    }

    /**
     * The reply is JSON with a code. Code 0 carries the new balance in data, which is kept in
     * memory and saved under coin. Any other code ends the call, shows the no-money text and tip,
     * and fetches the balance for the recharge dialog.
     */
    @Override
    HttpCallback deductionCallback() {
        return new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                int code = JSON.parseObject(result).getIntValue("code");
                // Views and coin are changed inside runOnUiThread, so the update happens on the
                // main thread whichever thread delivers the reply.
                runOnUiThread(() -> {
                    if (code == 0) {
                        coin = JSON.parseObject(result).getIntValue("data");
                        SharedPrefsUtil.putInt(ZimVoiceChatViewActivity_keyuan.this, "coin", coin);
                        return;
                    }
                    endCall();
                    tips.setText(R.string.call_no_money);
                    noMoneyTip.setVisibility(View.VISIBLE);
                    checkBalance();
                });
            }

            @Override
            public void onFailure(String error) {
                // A failed request only logs. The call keeps running and coin is left as it was.
                Log.e("ZimVoiceChat", "deduction failed: " + error);
            }
        };
    }

    /**
     * Posts the current user id, and VoiceChatUserCallback handles the reply. It is reached from
     * the low-balance tip and from a refused deduction.
     */
    private void checkBalance() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", ChatHelper.getUserId(this));
        HttpClient.getInstance().doPost("https://service.example/chatserver//api/user/info", params, new VoiceChatUserCallback(this));
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        runOnUiThread(() -> {
            // Does nothing when ended is already set, so a call that has already ended is not
            // ended again.
            if (ended) return;
            endCall();
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing the charge dialog here keeps it from outliving the activity's window.
        if (chargeDialog != null) chargeDialog.dismiss();
        super.onDestroy();
    }
}
