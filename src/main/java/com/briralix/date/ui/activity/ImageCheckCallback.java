/*
 * Receives the moderation check for the image at picPath. An error posts a failure toast, and a
 * JSON answer hands its data field to ImageCheckResultRunnable on the UI thread.
 */
package com.briralix.date.ui.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.JsonUtils;

class ImageCheckCallback implements HttpCallback {
    final ZimMessageActivity_keyuan activity;
    final String picPath;
    ImageCheckCallback(ZimMessageActivity_keyuan activity, String picPath) {
        this.activity = activity;
        this.picPath = picPath;
    }
    @Override
    public void onError(String exception) {
        Log.e(activity.TAG,exception);
        activity.runOnUiThread(new ImageSendFailRunnable(this));
    }

    @Override
    public void onSuccess(String res) {
        Log.e("zml", "checkImg res : " + res);
        // A null, empty or non-JSON answer sends nothing and shows no message.
        if(res!=null && res.length()>0 && JsonUtils.isJson(res)){
            String imageResult = JSON.parseObject(res).getString("data");
            activity.runOnUiThread(new ImageCheckResultRunnable(this, imageResult));
        }
    }
}
