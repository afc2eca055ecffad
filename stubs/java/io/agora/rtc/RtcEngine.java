/*
 * Stand-in for the Agora RTC SDK's RtcEngine (not served; it needs Agora's servers, native
 * libraries and a camera). Plain stand-in for the call service and the other side's device: one
 * engine per process; joining a channel reports the join and then the remote side joining,
 * leaving reports the remote side gone. Events come on the engine's own thread, as the SDK's do.
 * Nothing is captured or rendered.
 */
package io.agora.rtc;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtcEngine {
    public static final int USER_OFFLINE_QUIT = 0;
    private static RtcEngine instance;
    private final IRtcEngineEventHandler handler;
    private final ExecutorService events = Executors.newSingleThreadExecutor();
    private String channel;
    private int remoteUid;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (instance == null) {
            instance = new RtcEngine(handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channel != null) {
            return -17;
        }
        channel = channelName;
        int uid = optionalUid != 0 ? optionalUid : (int) (Math.random() * Integer.MAX_VALUE) + 1;
        remoteUid = uid + 1;
        final int remote = remoteUid;
        events.execute(() -> handler.onJoinChannelSuccess(channelName, uid, 0));
        events.execute(() -> handler.onUserJoined(remote, 0));
        return 0;
    }

    public synchronized int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        channel = null;
        final int remote = remoteUid;
        events.execute(() -> handler.onUserOffline(remote, USER_OFFLINE_QUIT));
        return 0;
    }
}
