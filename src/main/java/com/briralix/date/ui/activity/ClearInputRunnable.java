package com.briralix.date.ui.activity;

/**
 * Sends under the unchanged peerId. It is already on the UI thread, so the nested runOnUiThread
 * clears the box at once.
 */
class ClearInputRunnable implements Runnable {
    final AnchorIdCallback binder;

    ClearInputRunnable(AnchorIdCallback binder) {
        this.binder = binder;
    }

    @Override
    public void run() {
        binder.activity.sendWordMessage(binder.content, binder.activity.peerId, binder.fromInput);
        binder.activity.runOnUiThread(() -> binder.activity.barEditText.setText(""));
    }
}
