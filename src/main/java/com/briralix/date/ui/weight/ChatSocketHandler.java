/*
 * getInstance lazily creates the single listener, opens the socket to the given URL and registers
 * the listener on EventBus; later calls ignore the URL and return the same object. send wraps each
 * outgoing type and content pair as JSON, including SaveHiEvent bus events. onMessage stores each
 * valid frame and posts it again on EventBus. When the started count is zero, it also shows a
 * notification on the main thread under a short wake lock. onFailure clears the instance, so the
 * next getInstance opens a new socket.
 */
package com.briralix.date.ui.weight;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.db.ChatDatabase;
import com.briralix.date.db.ChatMessageManager;
import com.briralix.date.ui.activity.ZimMessageActivity_keyuan;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.SaveHiEvent;
import com.briralix.date.ui.entity.message.ZimMsgRuleRecord;
import com.briralix.date.utils.ChatHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The robot-chat websocket (one per process). Frames sent are JSON {type, content}; a frame
 * received is a ZimMsgRuleRecord from an anchor (userId, nickName, photo, type, content): it is
 * stored in the chat database, posted on EventBus and, with no screen started, notified.
 */
public class ChatSocketHandler extends WebSocketListener {
    /**
     * Null until getInstance runs, and again after onFailure; the shown code writes it only under
     * the class lock.
     */
    public static ChatSocketHandler instance;
    public static String cityPrefix = "附近";
    public static String extraText = "";
    private WebSocket webSocket;
    /**
     * Main-looper handler, so the notification task and the wake-lock release run on the UI
     * thread, not on OkHttp's callback thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ChatSocketHandler getInstance(String wsUrl) {
        if (instance == null) {
            instance = new ChatSocketHandler();
            // The instance itself is passed as the listener, so onMessage and onFailure below
            // receive this socket's events.
            instance.webSocket = new OkHttpClient().newWebSocket(new Request.Builder().url(wsUrl).build(), instance);
            EventBus.getDefault().register(instance);
        }
        return instance;
    }

    public void sendLike(String targetUserId) {
        send("like", targetUserId);
    }

    /**
     * EventBus calls this for each SaveHiEvent posted while registered. The event is serialized to
     * a string, so the frame carries JSON nested as text in content.
     */
    @Subscribe
    public void onSaveHi(SaveHiEvent event) {
        send("hi", JSON.toJSONString(event));
    }

    public void sendInitPush(boolean flag) {
        send("initPush", String.valueOf(flag));
    }

    /**
     * content is always a string. For example, sendInitPush(true) sends type "initPush" with
     * content "true" as text, not as a JSON boolean.
     */
    private void send(String type, String content) {
        JSONObject frame = new JSONObject();
        frame.put("type", type);
        frame.put("content", content);
        webSocket.send(frame.toJSONString());
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Log.i("ChatSocketHandler", "onMessage: " + text);
        ZimMsgRuleRecord record = JSON.parseObject(text, ZimMsgRuleRecord.class);
        // A frame that does not parse to a record, or has userId 0 or no type, is dropped before
        // anything is stored or posted.
        if (record == null || record.getUserId() == 0 || record.getType() == null) return;
        Context context = ZimChatApplication_keyuan.getInstance();
        // The stored body keeps only type and content; the sender's id, nickname and photo go into
        // separate arguments.
        String body = JSON.toJSONString(new ZimMsgRuleRecord(record.getType(), record.getContent()));
        // Passes the sender id twice and the logged-in id as a long. Long.parseLong throws
        // NumberFormatException on the empty default when no "userid" is stored.
        ChatMessageManager.getInstance(context).insert(record.getUserId(), record.getUserId(), Long.parseLong(ChatHelper.getUserId(context)), body);
        // The fifth argument is false only when this sender's chat is the one open. For example,
        // userId 42 with currentPeerId "42" gives false. The last argument is true for "gift"
        // frames.
        ChatDatabase.getInstance(context).save(record.getUserId(), record.getNickName(), record.getPhoto(), body,
                !String.valueOf(record.getUserId()).equals(ZimMessageActivity_keyuan.currentPeerId), "gift".equals(record.getType()));
        EventBus.getDefault().post(record);
        // With a started count of zero, the notification path runs; otherwise the stored record
        // and the EventBus post are the only effects.
        if (ZimChatApplication_keyuan.getInstance().getStartedCount() == 0) {
            PowerManager.WakeLock wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "chat:robot");
            // The lock times out after 10 s even if the release never runs; the releaser is queued
            // to run 3 s after the notification task is posted.
            wakeLock.acquire(10000);
            handler.post(new NotificationTask(this, record, record.getContent()));
            handler.postDelayed(new WakeLockReleaser(this, wakeLock), 3000);
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Log.e("ChatSocketHandler", "onFailure: " + t);
        synchronized (ChatSocketHandler.class) {
            // Clears the field only if it still points to this listener, so a replacement created
            // in the meantime is kept; unregistering happens either way.
            if (instance == this) instance = null;
            EventBus.getDefault().unregister(this);
        }
    }
}
