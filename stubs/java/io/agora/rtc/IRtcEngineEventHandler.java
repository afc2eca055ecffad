/*
 * Stand-in for the Agora RTC SDK's IRtcEngineEventHandler (not served; it needs Agora's servers
 * and native libraries). Only the callbacks the app's handler overrides.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }
}
