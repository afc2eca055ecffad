package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.R;
import com.briralix.date.config.ChatConfig;
import com.briralix.date.db.ChatDatabase;
import com.briralix.date.db.ChatMessageManager;
import com.briralix.date.model.entity.ZimUserBean;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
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
 * 1:1 video call. An outgoing call (isSelfCall) joins its channel at once; an incoming one (the
 * simulated calls) waits for acceptController. Once the other side joins, the call is timed and
 * VIDEO_PRICE is taken from the balance on the server after callStartDeductionTime seconds and
 * every minute after; hanging up leaves the channel and records the call in the chat.
 */
public class ZimVideoChatViewActivity_keyuan extends AppCompatActivity implements RtcEventHub.RtcEventListener {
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
    int coin;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BalanceChecker balanceChecker = new BalanceChecker(this);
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
            callTime.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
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
        setContentView(R.layout.activity_video_chat_view_keyuan);
        ButterKnife.bind(this);
        channelName = getIntent().getStringExtra("channelName");
        isSelfCall = getIntent().getBooleanExtra("isSelfCall", false);
        friendId = getIntent().getStringExtra("friendid");
        peerName = getIntent().getStringExtra("name");
        peerPhoto = getIntent().getStringExtra("peerPhoto");
        coin = SharedPrefsUtil.getInt2(this, "coin", 0);
        session = ZimChatApplication_keyuan.getInstance().getSessionStore();

        mName.setText(peerName);
        ImageLoader.loadImage(this, peerPhoto, mPeerPhoto);
        ImageLoader.loadImage(this, SharedPrefsUtil.getString2(this, "photoUrl", ""), mPhotoSmall);
        avTvPrompt.setText(ChatConfig.fraudWarning);
        noMoneyTip.setVisibility(coin < VIDEO_PRICE ? View.VISIBLE : View.GONE);
        controlPanel.setVisibility(View.GONE);
        btn_cancel.setOnClickListener(v -> hangUp());
        acceptController.setOnClickListener(v -> join());
        mGift.setOnClickListener(v -> {
            HashMap<String, String> params = new HashMap<>();
            params.put("userid", ChatHelper.getUserId(this));
            HttpClient.getInstance().doPost("https://service.example/chatserver//api/user/info", params, new VideoChatCoinCallback(this));
        });
        showCamera.setOnClickListener(v -> videoCover.setVisibility(videoCover.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));

        ZimChatApplication_keyuan.getInstance().addGlobalListener(this);
        ZimChatApplication_keyuan.getInstance().getRtcEngine().enableVideo();
        if (isSelfCall) {
            acceptController.setVisibility(View.GONE);
            join();
        } else {
            tips.setText(R.string.call_invite_video);
            txt_cancel.setText(R.string.call_refuse);
        }
    }

    private void join() {
        acceptController.setVisibility(View.GONE);
        txt_cancel.setText(R.string.call_hang_up);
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
        tips.setVisibility(View.GONE);
        controlPanel.setVisibility(View.VISIBLE);
        BusyStateManager.INSTANCE.updateBusyState(true);
        handler.post(tick);
    }

    private void deduct() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", ChatHelper.getUserId(this));
        params.put("anchorid", friendId);
        params.put("coin", String.valueOf(VIDEO_PRICE));
        params.put("type", "视频");
        HttpClient.getInstance().doPost("https://server.example/chatserver//api/call/deduct", params, balanceChecker);
    }

    void showGiftDialog(int coin) {
        new GiftDialog(this, friendId, (name, giftCoin, svgUrl) -> this.coin = SharedPrefsUtil.getInt2(this, "coin", this.coin)).show();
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
        String content = connected ? String.format("#通话时长s#%02d:%02d", seconds / 60, seconds % 60) : isSelfCall ? "#取消s#" : "#拒绝s#";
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
        Log.i("ZimVideoChat", "joined " + channel + " as " + uid);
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
            handler.post(new VideoChatFinishRunnable(this));
        });
    }

    @Override
    protected void onDestroy() {
        endCall();
        ZimChatApplication_keyuan.getInstance().removeGlobalListener(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Reply of one deduction: the balance left, or a refusal when it falls short, which ends the
     * call through InsufficientBalanceRunnable.
     */
    static class BalanceChecker implements HttpCallback {
        final ZimVideoChatViewActivity_keyuan this$0;

        BalanceChecker(ZimVideoChatViewActivity_keyuan activity) {
            this$0 = activity;
        }

        @Override
        public void onSuccess(String result) {
            JSONObject json = JSON.parseObject(result);
            if (json.getIntValue("code") != 0) {
                this$0.runOnUiThread(new InsufficientBalanceRunnable(this));
                return;
            }
            this$0.runOnUiThread(() -> {
                this$0.coin = json.getIntValue("data");
                SharedPrefsUtil.putInt(this$0, "coin", this$0.coin);
                this$0.noMoneyTip.setVisibility(this$0.coin < VIDEO_PRICE ? View.VISIBLE : View.GONE);
            });
        }

        @Override
        public void onFailure(String error) {
            Log.e("ZimVideoChat", "deduction failed: " + error);
        }
    }
}
