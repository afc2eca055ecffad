/*
 * Runnable that releases the wake lock it was given and does nothing when that lock is null.
 */
package com.briralix.date.ui.weight;

import android.os.PowerManager;

class WakeLockReleaser implements Runnable {
    final PowerManager.WakeLock wakeLock;

    WakeLockReleaser(ChatSocketHandler owner, PowerManager.WakeLock wakeLock) {
        this.wakeLock = wakeLock;
    }

    @Override
    public void run() {
        if (wakeLock != null) {
            wakeLock.release();
        }
    }
}
