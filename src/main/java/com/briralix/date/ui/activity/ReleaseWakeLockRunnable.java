/*
 * Releases the wake lock passed to its constructor when run, and does nothing if that lock was
 * null.
 */
package com.briralix.date.ui.activity;

import android.os.PowerManager;

class ReleaseWakeLockRunnable implements Runnable {
    final PowerManager.WakeLock wakeLock;

    ReleaseWakeLockRunnable(ZimHomeActivity_keyuan.RtmListener rtmListener, PowerManager.WakeLock wakeLock) {
        this.wakeLock = wakeLock;
    }

    @Override
    public void run() {
        if (wakeLock != null) {
            wakeLock.release();
        }
    }
}
