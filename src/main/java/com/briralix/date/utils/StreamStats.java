package com.briralix.date.utils;

import android.os.SystemClock;

public class StreamStats {

    /**
     * Per-process call session state, held by the application: the channel of the call in progress
     * and when it was connected.
     */
    public static class SessionStore {
        private String channel;
        private long connectedAt;

        public void begin(String channel) {
            this.channel = channel;
            connectedAt = SystemClock.elapsedRealtime();
        }

        public void end() {
            channel = null;
        }

        public int getSeconds() {
            return channel == null ? 0 : (int) ((SystemClock.elapsedRealtime() - connectedAt) / 1000);
        }
    }
}
