package com.briralix.date.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The one RTC engine reports to GlobalListenerManager, which keeps the screens' RtcEventListeners.
 */
public class RtcEventHub {

    public interface RtcEventListener {
    }

    public static class GlobalListenerManager extends IRtcEngineEventHandler {

        private final List<RtcEventListener> listeners = new CopyOnWriteArrayList<>();

        public void addListener(RtcEventListener listener) {
            listeners.add(listener);
        }

        public void removeListener(RtcEventListener listener) {
            listeners.remove(listener);
        }
    }
}
