/*
 * Starts a voice call on the UI thread with the fragment's currentAnchorId, which still holds the
 * clicked id when no real anchor came back.
 */
package com.briralix.date.ui.fragment;

class StartCallFallbackRunnable implements Runnable {
    final RealAnchorCallback callback;

    StartCallFallbackRunnable(RealAnchorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.startCall(false, callback.peerName, callback.fragment.currentAnchorId, callback.photoUrl, callback.anchorId);
    }
}
