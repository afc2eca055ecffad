/*
 * When run, releases the wake lock given at construction; a null lock is skipped, so run then does
 * nothing.
 */
package com.briralix.date.ui.activity;

import android.os.PowerManager;

class ReleaseWakeLockTask implements Runnable {

    final PowerManager.WakeLock wakeLock;

    ReleaseWakeLockTask(ZimHomeActivity_keyuan.RtmListener owner, PowerManager.WakeLock wakeLock) {
        this.wakeLock = wakeLock;
    }

    @Override
    public void run() {
        if (wakeLock != null) {
            wakeLock.release();
        }
    }
}
