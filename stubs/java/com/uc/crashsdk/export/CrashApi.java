/*
 * Stand-in for the UC crash SDK's CrashApi (part of Umeng U-APM, not served). Plain stand-in so
 * the app runs: it reports nothing.
 */
package com.uc.crashsdk.export;

import android.os.Bundle;

public class CrashApi {
    private static final CrashApi INSTANCE = new CrashApi();

    public static CrashApi getInstance() {
        return INSTANCE;
    }

    public void updateCustomInfo(Bundle info) {
    }
}
