/*
 * Stand-in for the UC crash SDK's CrashApi (part of Umeng U-APM, not served). Plain stand-in so
 * the app runs: it keeps the custom info it is given and reports nothing.
 */
package com.uc.crashsdk.export;

import android.os.Bundle;

public class CrashApi {
    private static final CrashApi INSTANCE = new CrashApi();
    private final Bundle customInfo = new Bundle();

    public static CrashApi getInstance() {
        return INSTANCE;
    }

    public void updateCustomInfo(Bundle info) {
        customInfo.putAll(info);
    }
}
