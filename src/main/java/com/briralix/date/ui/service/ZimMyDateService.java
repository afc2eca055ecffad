/*
 * Keeps a foreground notification up while it runs, and on each start command reads the last known
 * location into static fields that other code can read without binding. onStartCommand posts the
 * notification first and then calls onLocationUpdated. onBind returns null, so the service offers
 * no binder and is used by starting it.
 */
package com.briralix.date.ui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;

import com.briralix.date.R;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;

/**
 * Foreground service kept running while the app uses the location (started by the home tab once
 * location is allowed). The user's last position is kept in the static fields.
 */
public class ZimMyDateService extends Service {
    /**
     * Degrees from the last provider found with a cached fix; 0.0 until one is found.
     */
    public static double latitude;
    public static double longitude;
    /**
     * onLocationUpdated sets this to the same value as latitude each time it finds a fix.
     */
    public static double userLatitude;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        // From Android 8 (API 26) a notification needs a channel. The id "date_service" must match
        // in both calls. Creating a channel that already exists on a later start does not add a
        // second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("date_service", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, "date_service");
        }
        builder.setSmallIcon(R.mipmap.ppy).setContentTitle(getString(R.string.app_name)).setContentText(getString(R.string.home_date_service));
        // Reusing id 1001 means repeated start commands update one notification instead of adding
        // more.
        startForeground(1001, builder.build());
        onLocationUpdated();
        // START_STICKY asks the system to restart the service after it is killed; onStartCommand
        // then runs again with a null intent, which this method does not read.
        return START_STICKY;
    }

    /**
     * Walks the enabled providers in the order LocationManager returns them, and each one with a
     * cached fix overwrites the fields, so the last such provider wins. No new fix is requested,
     * so the values can be stale, or stay unchanged when no provider has one.
     */
    public void onLocationUpdated() {
        LocationManager manager = (LocationManager) ZimChatApplication_keyuan.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // getLastKnownLocation throws SecurityException without location permission; catching it
        // lets the start command still return, and the fields keep their previous values.
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    userLatitude = latitude;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
