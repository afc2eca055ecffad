/*
 * Fans out the RTC engine's join and leave callbacks to any number of registered listeners.
 * GlobalListenerManager is the handler given to the engine, and each of its callbacks loops over
 * the current listeners in registration order.
 */
package com.briralix.date.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The one RTC engine reports to GlobalListenerManager, which hands each event to the screens'
 * RtcEventListeners (on the engine's thread).
 */
public class RtcEventHub {

    public interface RtcEventListener {
        void onJoinChannelSuccess(String channel, int uid, int elapsed);

        void onUserJoined(int uid, int elapsed);

        void onUserOffline(int uid, int reason);
    }

    public static class GlobalListenerManager extends IRtcEngineEventHandler {

        /**
         * Copy-on-write, so a listener may add or remove listeners while an event is being
         * delivered. The loop keeps its snapshot, so a listener removed mid-dispatch still gets
         * the current event; a listener added twice is called twice.
         */
        private final List<RtcEventListener> listeners = new CopyOnWriteArrayList<>();

        public void addListener(RtcEventListener listener) {
            listeners.add(listener);
        }

        public void removeListener(RtcEventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            for (RtcEventListener listener : listeners) listener.onJoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (RtcEventListener listener : listeners) listener.onUserJoined(uid, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (RtcEventListener listener : listeners) listener.onUserOffline(uid, reason);
        }
    }
}
