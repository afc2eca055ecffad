/*
 * Posted to the UI thread after RealAnchorIdCallback has rebound the anchor, so the call goes to
 * the real anchor id.
 */
package com.briralix.date.ui.activity;

class CallEventRunnable
implements Runnable {
    final RealAnchorIdCallback callback;

    CallEventRunnable(RealAnchorIdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.sendCallEvent(callback.video);
    }
}
