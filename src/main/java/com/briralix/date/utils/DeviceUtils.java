/*
 * Returns an identifier string for the device. On Android 10 (API 29) and later this is the secure
 * ANDROID_ID setting. Before that it is the telephony device id, falling back to ANDROID_ID when
 * that id is null.
 */
package com.briralix.date.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceUtils {
    public static String getDeviceId(Context context) {
        // Any exception during the lookup is swallowed, so the result stays the empty string it
        // starts as.
        String deviceId = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId() == null ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : tm.getDeviceId();
            }
        } catch (Exception e) {
        }

        return deviceId;
    }
}
