/*
 * Stand-in for the Agora RTC SDK's RtcEngine (not served; it needs Agora's servers and native
 * libraries). Plain stand-in so the app runs: one engine per process, holding its event handler.
 */
package io.agora.rtc;

import android.content.Context;

public class RtcEngine {
    private static RtcEngine instance;
    private final IRtcEngineEventHandler handler;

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
}
