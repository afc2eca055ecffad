/*
 * Stand-in for the Agora RTM 1.x SDK's RtmClient (not served; it needs Agora's servers). Plain
 * stand-in so the app runs. sendMessageToPeer hands the text to the listener of a client in this
 * process logged in as that peer, if there is one, else to the stand-in server (/api/rtm/send),
 * and reports success; a logged-in client polls the server (/api/rtm/poll) for messages sent to
 * it, which arrive as onMessageReceived. Callbacks come on the main looper.
 */
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RtmClient {
    private static final Map<String, RtmClient> loggedIn = new ConcurrentHashMap<>();
    private final RtmClientListener listener;
    private String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        return new RtmClient(listener);
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    /**
     * The token and app id are ignored and login always reports success, whereas the SDK checks
     * them and can fail through onFailure.
     */
    public void login(String token, final String userId, final ResultCallback<Void> callback) {
        this.userId = userId;
        boolean polling = loggedIn.put(userId, this) == this;
        Thread poll = new Thread(() -> {
            while (loggedIn.get(userId) == this) {
                try {
                    for (Object item : JSON.parseObject(server("poll", new okhttp3.FormBody.Builder().add("uid", userId))).getJSONArray("data")) {
                        RtmMessage received = new RtmMessage();
                        received.setText(((JSONObject) item).getString("text"));
                        new Handler(Looper.getMainLooper()).post(() -> listener.onMessageReceived(received, ((JSONObject) item).getString("from")));
                    }
                } catch (Exception ignored) {
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "rtm-poll");
        poll.setDaemon(true);
        if (!polling) {
            poll.start();
        }
        // Like every callback in this class, this one runs on the main looper, while the SDK calls
        // back on a thread of its own.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConnectionStateChanged(3, 2);
                }
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, final ResultCallback<Void> callback) {
        final RtmClient peer = loggedIn.get(peerId);
        final RtmMessage delivered = new RtmMessage();
        delivered.setText(message.getText());
        final String senderId = userId;
        if (peer == null) {
            new Thread(() -> {
                try {
                    server("send", new okhttp3.FormBody.Builder().add("from", senderId).add("to", peerId).add("text", delivered.getText()));
                } catch (Exception ignored) {
                }
            }).start();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (peer != null) {
                    peer.listener.onMessageReceived(delivered, senderId);
                }
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    private static String server(String path, okhttp3.FormBody.Builder form) throws java.io.IOException {
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("https://chat.example/chatserver/api/rtm/" + path).post(form.build()).build()).execute()) {
            return response.body().string();
        }
    }
}
