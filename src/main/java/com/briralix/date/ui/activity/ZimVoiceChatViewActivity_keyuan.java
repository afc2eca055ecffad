package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.briralix.date.R;
import com.briralix.date.config.ChatConfig;
import com.briralix.date.db.ChatDatabase;
import com.briralix.date.db.ChatMessageManager;
import com.briralix.date.model.entity.ZimUserBean;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.dialog.ZimChargeDialog;
import com.briralix.date.ui.dialog.gift.GiftDialog;
import com.briralix.date.utils.BusyStateManager;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.ImageLoader;
import com.briralix.date.utils.RtcEventHub;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.utils.StreamStats;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

/**
 * 1:1 voice call, timed and charged like the video call (VOICE_PRICE a minute). When the balance
 * runs short the call ends and, with the balance read again from the server, the recharge dialog
 * opens (VoiceChatUserCallback).
 */
public class ZimVoiceChatViewActivity_keyuan extends AppCompatActivity implements RtcEventHub.RtcEventListener {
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
    int coin;
    ZimChargeDialog chargeDialog;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private StreamStats.SessionStore session;
    private String channelName;
    private String friendId;
    private String peerName;
    private String peerPhoto;
    private boolean isSelfCall;
    private boolean connected;
    private boolean ended;
    private int nextDeduction;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int seconds = session.getSeconds();
            voiceTime.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            if (seconds >= nextDeduction) {
                nextDeduction += 60;
                deduct();
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_chat_view_keyuan);
        ButterKnife.bind(this);
        channelName = getIntent().getStringExtra("channelName");
        isSelfCall = getIntent().getBooleanExtra("isSelfCall", false);
        friendId = getIntent().getStringExtra("friendid");
        peerName = getIntent().getStringExtra("name");
        peerPhoto = getIntent().getStringExtra("peerPhoto");
        coin = SharedPrefsUtil.getInt2(this, "coin", 0);
        session = ZimChatApplication_keyuan.getInstance().getSessionStore();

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
        ivGift.setOnClickListener(v -> new GiftDialog(this, friendId, (gift, giftCoin, svgUrl) -> coin = SharedPrefsUtil.getInt2(this, "coin", coin)).show());

        ZimChatApplication_keyuan.getInstance().addGlobalListener(this);
        ZimChatApplication_keyuan.getInstance().getRtcEngine().disableVideo();
        if (isSelfCall) {
            join();
        } else {
            tips.setText(R.string.call_invite_voice);
            llCloseVoice.setVisibility(View.GONE);
        }
    }

    private void join() {
        llRefuse.setVisibility(View.GONE);
        llAnswerVoice.setVisibility(View.GONE);
        llCloseVoice.setVisibility(View.VISIBLE);
        tips.setText(R.string.call_waiting);
        loading.show();
        ZimChatApplication_keyuan.getInstance().getRtcEngine().joinChannel(null, channelName, "", 0);
    }

    private void onConnected() {
        if (ended || connected) return;
        connected = true;
        session.begin(channelName);
        nextDeduction = SharedPrefsUtil.getInt2(this, "callStartDeductionTime", 5);
        loading.hide();
        loadingTips.setVisibility(View.GONE);
        tips.setText(R.string.call_connected);
        BusyStateManager.INSTANCE.updateBusyState(true);
        handler.post(tick);
    }

    private void deduct() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", ChatHelper.getUserId(this));
        params.put("anchorid", friendId);
        params.put("coin", String.valueOf(VOICE_PRICE));
        params.put("type", "语音");
        HttpClient.getInstance().doPost("https://server.example/chatserver//api/call/deduct", params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                int code = JSON.parseObject(result).getIntValue("code");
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
                Log.e("ZimVoiceChat", "deduction failed: " + error);
            }
        });
    }

    private void checkBalance() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", ChatHelper.getUserId(this));
        HttpClient.getInstance().doPost("https://service.example/chatserver//api/user/info", params, new VoiceChatUserCallback(this));
    }

    private void hangUp() {
        endCall();
        finish();
    }

    private void endCall() {
        if (ended) return;
        ended = true;
        handler.removeCallbacks(tick);
        ZimChatApplication_keyuan.getInstance().getRtcEngine().leaveChannel();
        int seconds = session.getSeconds();
        String content = connected ? String.format("#通话时长y#%02d:%02d", seconds / 60, seconds % 60) : isSelfCall ? "#取消y#" : "#拒绝y#";
        long peer = Long.parseLong(friendId);
        long self = Long.parseLong(ChatHelper.getUserId(this));
        ChatMessageManager.getInstance(this).insert(peer, isSelfCall ? self : peer, isSelfCall ? peer : self, content);
        ChatDatabase.getInstance(this).save(peer, peerName, peerPhoto, content, false, false);
        if (connected) {
            session.end();
            BusyStateManager.INSTANCE.updateBusyState(false);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Log.i("ZimVoiceChat", "joined " + channel + " as " + uid);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        runOnUiThread(this::onConnected);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        runOnUiThread(() -> {
            if (ended) return;
            endCall();
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        endCall();
        ZimChatApplication_keyuan.getInstance().removeGlobalListener(this);
        handler.removeCallbacksAndMessages(null);
        if (chargeDialog != null) chargeDialog.dismiss();
        super.onDestroy();
    }
}
