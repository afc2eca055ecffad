package com.briralix.date.ui.activity;

/**
 * Same action as CallEventRunnable. It is used when no real id could be parsed, so the call keeps
 * the shown id.
 */
class CallEventFallbackRunnable
implements Runnable {
    final RealAnchorIdCallback callback;

    CallEventFallbackRunnable(RealAnchorIdCallback realAnchorIdCallback) {
        this.callback = realAnchorIdCallback;
    }

    @Override
    public void run() {
        RealAnchorIdCallback realAnchorIdCallback = this.callback;
        realAnchorIdCallback.activity.sendCallEvent(realAnchorIdCallback.video);
    }
}
