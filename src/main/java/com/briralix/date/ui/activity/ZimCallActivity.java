/*
 * onCreate reads the extras, copies the stored balance and registers for RTC events, and
 * joinChannel must come after it. When a remote user joins, onConnected starts the shared session,
 * sets the busy state and starts a one-second tick that shows the time and posts deductions.
 * endCall does its work once, whether reached from hangUp or onDestroy: it stops the tick, leaves
 * the channel and stores a record in the messages and in the conversation list.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.briralix.date.db.ChatDatabase;
import com.briralix.date.db.ChatMessageManager;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.utils.BusyStateManager;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.RtcEventHub;
import com.briralix.date.utils.SharedPrefsUtil;
import com.briralix.date.utils.StreamStats;

import java.util.HashMap;

/**
 * What the video and the voice call share. An outgoing call (isSelfCall) joins its channel at once;
 * an incoming one (the simulated calls) waits to be accepted. Once the other side joins, the call is
 * timed and its price is taken from the balance on the server after callStartDeductionTime seconds
 * and every minute after; hanging up leaves the channel and records the call in the chat.
 */
abstract class ZimCallActivity extends AppCompatActivity implements RtcEventHub.RtcEventListener {
    /**
     * Sent unchanged as the coin amount of every deduction.
     */
    private final int price;
    private final String type;
    private final String mark;
    int coin;
    final Handler handler = new Handler(Looper.getMainLooper());
    StreamStats.SessionStore session;
    String channelName;
    String friendId;
    String peerName;
    String peerPhoto;
    boolean isSelfCall;
    boolean connected;
    /**
     * Set first thing in endCall. onConnected checks it, so a user who joins after hang-up starts
     * no timing and no charges.
     */
    boolean ended;
    private int nextDeduction;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int seconds = session.getSeconds();
            // For example, 125 seconds shows "02:05"; from 100 minutes on, the minutes field
            // widens to three digits.
            showTime(String.format("%02d:%02d", seconds / 60, seconds % 60));
            // With the default start of 5, charges go out at 5, 65, 125 seconds and so on. Each
            // tick sends at most one, so if the seconds jump forward, the missed charges catch up
            // one per second.
            if (seconds >= nextDeduction) {
                nextDeduction += 60;
                deduct();
            }
            handler.postDelayed(this, 1000);
        }
    };

    /** The price of a minute, the call's type sent with a deduction and its mark in a call record. */
    ZimCallActivity(int price, String type, String mark) {
        this.price = price;
        this.type = type;
        this.mark = mark;
    }

    abstract void showTime(String time);

    abstract void onCallConnected();

    abstract HttpCallback deductionCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelName = getIntent().getStringExtra("channelName");
        isSelfCall = getIntent().getBooleanExtra("isSelfCall", false);
        friendId = getIntent().getStringExtra("friendid");
        peerName = getIntent().getStringExtra("name");
        peerPhoto = getIntent().getStringExtra("peerPhoto");
        coin = SharedPrefsUtil.getInt(this, "coin", 0);
        session = ZimChatApplication_keyuan.getInstance().getSessionStore();
        ZimChatApplication_keyuan.getInstance().addGlobalListener(this);
    }

    void joinChannel() {
        ZimChatApplication_keyuan.getInstance().getRtcEngine().joinChannel(null, channelName, "", 0);
    }

    private void onConnected() {
        if (ended || connected) return;
        connected = true;
        session.begin(channelName);
        // Read from preferences when the call connects, with 5 seconds when unset.
        nextDeduction = SharedPrefsUtil.getInt(this, "callStartDeductionTime", 5);
        onCallConnected();
        // Turned back off only in endCall, and only when the call had connected.
        BusyStateManager.INSTANCE.updateBusyState(true);
        handler.post(tick);
    }

    private void deduct() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", ChatHelper.getUserId(this));
        params.put("anchorid", friendId);
        params.put("coin", String.valueOf(price));
        params.put("type", type);
        HttpClient.getInstance().doPost("https://server.example/chatserver//api/call/deduct", params, deductionCallback());
    }

    void hangUp() {
        // onDestroy calls endCall again after finish; the ended flag makes that second call do
        // nothing.
        endCall();
        finish();
    }

    void endCall() {
        if (ended) return;
        ended = true;
        handler.removeCallbacks(tick);
        ZimChatApplication_keyuan.getInstance().getRtcEngine().leaveChannel();
        int seconds = session.getSeconds();
        // With mark M, a connected 125-second call gives "#通话时长M#02:05", an outgoing call that
        // never connected gives "#取消M#", and an incoming one gives "#拒绝M#".
        String content = connected ? String.format("#通话时长%s#%02d:%02d", mark, seconds / 60, seconds % 60) : isSelfCall ? "#取消" + mark + "#" : "#拒绝" + mark + "#";
        // Both ids must parse as longs. Otherwise NumberFormatException stops endCall here, after
        // the channel is left but before anything is recorded, while ended stays true.
        long peer = Long.parseLong(friendId);
        long self = Long.parseLong(ChatHelper.getUserId(this));
        // Outgoing calls are stored as from self to peer, incoming ones as from peer to self.
        ChatMessageManager.getInstance(this).insert(peer, isSelfCall ? self : peer, isSelfCall ? peer : self, content);
        ChatDatabase.getInstance(this).save(peer, peerName, peerPhoto, content, false, false);
        if (connected) {
            session.end();
            BusyStateManager.INSTANCE.updateBusyState(false);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Log.i(getClass().getSimpleName(), "joined " + channel + " as " + uid);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        // Moved to the UI thread so that the connected and ended flags and the handler are used
        // only from there.
        runOnUiThread(this::onConnected);
    }

    @Override
    protected void onDestroy() {
        endCall();
        ZimChatApplication_keyuan.getInstance().removeGlobalListener(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
