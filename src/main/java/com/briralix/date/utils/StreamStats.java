package com.briralix.date.utils;

public class StreamStats {

    /**
     * Per-process call session state, held by the application.
     */
    public static class SessionStore {
    }
}
