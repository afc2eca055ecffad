/*
 * Posted to the UI thread when the real-anchor reply parses to null, so the call goes out with the
 * anchor id unchanged.
 */
package com.briralix.date.ui.activity;

class CallEventFallbackRunnable
implements Runnable {
    final RealAnchorIdCallback callback;

    CallEventFallbackRunnable(RealAnchorIdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.sendCallEvent(callback.video);
    }
}
