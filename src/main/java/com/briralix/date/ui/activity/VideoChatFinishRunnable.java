/*
 * Finishes the given video chat activity when run; the activity is fixed at construction.
 */
package com.briralix.date.ui.activity;

class VideoChatFinishRunnable implements Runnable {
    final ZimVideoChatViewActivity_keyuan activity;

    VideoChatFinishRunnable(ZimVideoChatViewActivity_keyuan activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
