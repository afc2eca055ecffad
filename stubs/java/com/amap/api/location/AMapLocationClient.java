/*
 * Stand-in for the AMap location SDK's AMapLocationClient (not served; it needs AMap's servers).
 * startLocation takes the newest last-known fix of Android's LocationManager, looks up the city
 * and district with android.location.Geocoder off the main thread, and posts one result on the
 * main looper: error code 12 without location permission, 13 without a fix.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Stores the option it is given but never reads it, so mode and interval change nothing here,
 * whereas AMap's client uses them to choose how and how often it locates.
 */
public class AMapLocationClient {
    private final Context context;
    private AMapLocationClientOption option;
    private AMapLocationListener listener;
    private volatile boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AMapLocation location = locate();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (started && listener != null) {
                            listener.onLocationChanged(location);
                        }
                    }
                });
            }
        }).start();
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(12, "缺少定位权限");
        }
        if (best == null) {
            return new AMapLocation(13, "定位失败，没有可用的定位结果");
        }
        AMapLocation result = new AMapLocation(best);
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                result.setAddress(addresses.get(0).getLocality(), addresses.get(0).getSubLocality());
            }
        } catch (IOException e) {
            result.setErrorInfo(e.toString());
        }
        return result;
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
