/*
 * Starts a voice call on the UI thread to the real anchor id that RealAnchorCallback has just
 * stored in currentAnchorId.
 */
package com.briralix.date.ui.fragment;

class StartCallRunnable implements Runnable {
    final RealAnchorCallback callback;

    StartCallRunnable(RealAnchorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.startCall(false, callback.peerName, callback.fragment.currentAnchorId, callback.photoUrl, callback.anchorId);
    }
}
