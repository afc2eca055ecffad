/*
 * Video version of ZimCallActivity. The constructor passes VIDEO_PRICE and two labels to the base
 * class, which supplies the inherited peer fields, coin, call state and joinChannel. onCreate
 * enables video on the application's RTC engine, then joins at once for an outgoing call or waits
 * for a tap on acceptController. showTime, onCallConnected and deductionCallback override
 * base-class hooks. Every deduction reply goes to the single BalanceChecker, which stores the new
 * balance or hands a refusal to InsufficientBalanceRunnable. If the peer goes offline, the call
 * ends and VideoChatFinishRunnable is posted.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.R;
import com.briralix.date.config.ChatConfig;
import com.briralix.date.model.entity.ZimUserBean;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.dialog.gift.GiftDialog;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.ImageLoader;
import com.briralix.date.utils.SharedPrefsUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

/**
 * 1:1 video call (VIDEO_PRICE a minute); an incoming call waits for acceptController. A refused
 * deduction ends it through InsufficientBalanceRunnable.
 */
public class ZimVideoChatViewActivity_keyuan extends ZimCallActivity {
    /**
     * Also the threshold for noMoneyTip: a balance of 499 shows it and 500 hides it.
     */
    static final int VIDEO_PRICE = 500;
    TextView tips;
    ImageView btn_cancel;
    TextView txt_cancel;
    LinearLayout acceptController;
    FrameLayout videoCover;
    AVLoadingIndicatorView loading;
    TextView loadingTips;
    ImageView mPeerPhoto;
    TextView mName;
    ImageView mGift;
    TextView callTime;
    RelativeLayout controlPanel;
    ImageView mPhotoSmall;
    TextView close_txt;
    ImageView showCamera;
    TextView avTvPrompt;
    ImageView noMoneyTip;

    ZimUserBean currentUser;
    /**
     * Created during field initialisation, before onCreate, and reused for every deduction reply
     * of this call.
     */
    private final BalanceChecker balanceChecker = new BalanceChecker(this);

    public ZimVideoChatViewActivity_keyuan() {
        super(VIDEO_PRICE, "视频", "s");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_chat_view_keyuan);
        ButterKnife.bind(this);

        mName.setText(peerName);
        ImageLoader.loadImage(this, peerPhoto, mPeerPhoto);
        ImageLoader.loadImage(this, SharedPrefsUtil.getString(this, "photoUrl", ""), mPhotoSmall);
        avTvPrompt.setText(ChatConfig.fraudWarning);
        // Shown only while the balance is below one minute's price.
        noMoneyTip.setVisibility(coin < VIDEO_PRICE ? View.VISIBLE : View.GONE);
        controlPanel.setVisibility(View.GONE);
        btn_cancel.setOnClickListener(v -> hangUp());
        acceptController.setOnClickListener(v -> join());
        // A gift tap first requests the user's info. VideoChatCoinCallback receives the reply.
        mGift.setOnClickListener(v -> {
            HashMap<String, String> params = new HashMap<>();
            params.put("userid", ChatHelper.getUserId(this));
            HttpClient.getInstance().doPost("https://service.example/chatserver//api/user/info", params, new VideoChatCoinCallback(this));
        });
        // Each tap flips videoCover between visible and gone.
        showCamera.setOnClickListener(v -> videoCover.setVisibility(videoCover.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));

        // Video is enabled before any join, whether the join happens here or later on accept.
        ZimChatApplication_keyuan.getInstance().getRtcEngine().enableVideo();
        // An outgoing call joins immediately. An incoming one keeps acceptController visible and
        // relabels the tip and the cancel button as an invitation and a refusal.
        if (isSelfCall) {
            acceptController.setVisibility(View.GONE);
            join();
        } else {
            tips.setText(R.string.call_invite_video);
            txt_cancel.setText(R.string.call_refuse);
        }
    }

    /**
     * Used both for an outgoing start and for accepting. It hides the accept control and turns
     * cancel into hang-up. It shows a waiting state until onCallConnected hides the loader and
     * reveals the control panel.
     */
    private void join() {
        acceptController.setVisibility(View.GONE);
        txt_cancel.setText(R.string.call_hang_up);
        tips.setText(R.string.call_waiting);
        loading.show();
        joinChannel();
    }

    @Override
    void showTime(String time) {
        callTime.setText(time);
    }

    @Override
    void onCallConnected() {
        loading.hide();
        loadingTips.setVisibility(View.GONE);
        tips.setVisibility(View.GONE);
        controlPanel.setVisibility(View.VISIBLE);
    }

    @Override
    HttpCallback deductionCallback() {
        return balanceChecker;
    }

    void showGiftDialog(int coin) {
        // After a gift, coin is re-read from the "coin" preference, keeping the current value if
        // none is stored.
        new GiftDialog(this, friendId, (name, giftCoin, svgUrl) -> this.coin = SharedPrefsUtil.getInt(this, "coin", this.coin)).show();
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        runOnUiThread(() -> {
            if (ended) return;
            endCall();
            handler.post(new VideoChatFinishRunnable(this));
        });
    }

    /**
     * Reply of one deduction: the balance left, or a refusal when it falls short, which ends the
     * call through InsufficientBalanceRunnable.
     */
    static class BalanceChecker implements HttpCallback {
        final ZimVideoChatViewActivity_keyuan activity;

        BalanceChecker(ZimVideoChatViewActivity_keyuan activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String result) {
            JSONObject json = JSON.parseObject(result);
            // A nonzero code is taken as a refusal and stops here, before coin is touched.
            if (json.getIntValue("code") != 0) {
                activity.runOnUiThread(new InsufficientBalanceRunnable(this));
                return;
            }
            // On success, "data" holds the remaining balance. It is written to the field, to the
            // "coin" preference that showGiftDialog reads, and to the tip's visibility, all on the
            // UI thread.
            activity.runOnUiThread(() -> {
                activity.coin = json.getIntValue("data");
                SharedPrefsUtil.putInt(activity, "coin", activity.coin);
                activity.noMoneyTip.setVisibility(activity.coin < VIDEO_PRICE ? View.VISIBLE : View.GONE);
            });
        }

        @Override
        public void onFailure(String error) {
            // Transport failures are only logged; the balance and the call go on unchanged.
            Log.e("ZimVideoChat", "deduction failed: " + error);
        }
    }
}
