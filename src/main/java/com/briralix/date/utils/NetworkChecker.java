/*
 * Classifies the active network as a small code: no network or not connected, Wi-Fi, mobile, or
 * any other connected type.
 */
package com.briralix.date.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
    /**
     * 0 = no network, 1 = wifi, 2 = mobile, 3 = other.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null result means there is no active network, which is treated the same as a network
        // that exists but is not connected.
        if (info == null || !info.isConnected()) return 0;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }
}
