package com.briralix.date.base.log;

import android.util.Log;

/**
 * Logs the SDK start-up steps.
 */
public class InitLogger {

    public static void log(String message) {
        Log.d("InitLogger", message);
    }
}
