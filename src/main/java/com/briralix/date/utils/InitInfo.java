/*
 * Holds ConnectivityChecker, whose checks read system services on every call and cache nothing;
 * isGpsEnabled is static, while the other two checks need an instance.
 */
package com.briralix.date.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

public class InitInfo {

    /**
     * Checks of the network, the location permission and the GPS switch.
     */
    public static class ConnectivityChecker {
        public boolean isConnected(Context context) {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // A null active network means no connection; isConnected also requires that network to
            // be connected now.
            return info != null && info.isConnected();
        }

        public boolean hasLocationPermission(Context context) {
            // Both coarse and fine permissions must be granted, so approximate-only location
            // access gives false.
            return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }

        public static boolean isGpsEnabled(Context context) {
            // Only the GPS provider is checked, so this can return false while network location is
            // on.
            return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
    }
}
