/*
 * Shows the generic image-send failure toast on the UI thread after the check request errors.
 */
package com.briralix.date.ui.activity;

class ImageSendFailRunnable implements Runnable {
    final ImageCheckCallback callback;

    ImageSendFailRunnable(ImageCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.showToast("图片发送失败");
    }
}
