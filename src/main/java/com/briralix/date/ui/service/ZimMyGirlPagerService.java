/*
 * On each start command, checks three stored preferences and, the first time all pass, restores
 * the simulation weight and binds both timer services through one shared connection.
 * BIND_AUTO_CREATE creates those services if needed and keeps them alive while bound. onDestroy
 * releases the bindings only if they were made.
 */
package com.briralix.date.ui.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.briralix.date.config.AppSettings;
import com.briralix.date.utils.SharedPrefsUtil;

/**
 * 女生推送服务，启动页在 vip.show 打开时启动。Once a user is logged in it binds the simulated call
 * and message services (ZimMyTimerService, ZimMyTimerTextService), unless the user turned on
 * anti-harassment; the simulation weight carries on from the last run.
 */
public class ZimMyGirlPagerService extends Service {
    /**
     * Set once binding starts, so later start commands, including sticky restarts of this same
     * instance, do not bind again; onDestroy reads it to decide whether to unbind.
     */
    private boolean bound;

    /**
     * Both callbacks do nothing; the connection exists only to hold the bindings, and with them
     * the bound services.
     */
    private final ServiceConnection timers = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Needs "vip.show" stored as "on", a non-empty "userid", and the simulationSwitchKey flag
        // false (false when absent). If any check fails, the service stays running without
        // bindings, and a later start checks again.
        if (!bound && SharedPrefsUtil.getString(this, "vip.show", "off").equals("on")
                && !SharedPrefsUtil.getString(this, "userid", "").isEmpty()
                && !SharedPrefsUtil.getBoolean(this, AppSettings.simulationSwitchKey, false)) {
            bound = true;
            // The stored weight replaces the in-memory value before binding; with nothing stored,
            // the current value is kept.
            AppSettings.simulationWeight = SharedPrefsUtil.getInt(this, "SimulationWeight", AppSettings.simulationWeight);
            bindService(new Intent(this, ZimMyTimerService.class), timers, BIND_AUTO_CREATE);
            bindService(new Intent(this, ZimMyTimerTextService.class), timers, BIND_AUTO_CREATE);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (bound) {
            unbindService(timers);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
