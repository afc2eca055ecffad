/*
 * Acts on the image verdict: exactly "0" sends the picture to the current peerId, any other value
 * shows a rejection toast, and an empty value shows a generic failure toast.
 */
package com.briralix.date.ui.activity;

import android.text.TextUtils;

class ImageCheckResultRunnable implements Runnable {
    final ImageCheckCallback imageCheckCallback;
    final String imageResult;

    ImageCheckResultRunnable(ImageCheckCallback callback, String imageResult) {
        this.imageCheckCallback = callback;
        this.imageResult = imageResult;
    }

    @Override
    public void run() {
        if(!TextUtils.isEmpty(imageResult)){
            if(imageResult.equals("0")){
                imageCheckCallback .activity.sendPicMessage(imageCheckCallback .picPath, imageCheckCallback.activity.peerId);
            }else {
                imageCheckCallback .activity.showToast("图片审核不通过，发送失败");
            }
        }else {
            imageCheckCallback .activity.showToast("图片发送失败");
        }

    }
}
