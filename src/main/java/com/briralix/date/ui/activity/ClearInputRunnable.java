/*
 * Sends the pending text under the unchanged peerId and clears the input bar; because this already
 * runs on the UI thread, the clear happens immediately.
 */
package com.briralix.date.ui.activity;

class ClearInputRunnable implements Runnable {
    final AnchorIdCallback callback;

    ClearInputRunnable(AnchorIdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.sendWordMessage(callback.content, callback.activity.peerId, callback.fromInput);
        callback.activity.runOnUiThread(() -> callback.activity.barEditText.setText(""));
    }
}
