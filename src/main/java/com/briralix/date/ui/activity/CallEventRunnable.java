package com.briralix.date.ui.activity;

/**
 * Runs on the UI thread and places the call with the media type chosen when the lookup started.
 */
class CallEventRunnable
implements Runnable {
    final RealAnchorIdCallback callback;

    CallEventRunnable(RealAnchorIdCallback realAnchorIdCallback) {
        this.callback = realAnchorIdCallback;
    }

    @Override
    public void run() {
        RealAnchorIdCallback realAnchorIdCallback = this.callback;
        realAnchorIdCallback.activity.sendCallEvent(realAnchorIdCallback.video);
    }
}
