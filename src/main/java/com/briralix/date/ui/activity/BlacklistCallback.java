/*
 * Receives the blacklist check for the current peer. A zero code passes the parsed JSON to
 * BlacklistResultRunnable on the UI thread, while a non-zero code or an error only logs.
 * sendAfterCheck and inputText travel along and decide whether the pending text is sent.
 */
package com.briralix.date.ui.activity;

import android.util.Log;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.utils.HttpCallback;

class BlacklistCallback implements HttpCallback {
    final ZimMessageActivity_keyuan activity;
    final boolean sendAfterCheck;
    final EditText inputText;
    BlacklistCallback(ZimMessageActivity_keyuan activity, boolean sendAfterCheck, EditText inputText) {
        this.activity = activity;
        this.sendAfterCheck = sendAfterCheck;
        this.inputText = inputText;
    }

    @Override
    public void onError(String exception) {
        Log.e("exception", exception);
    }

    @Override
    public void onSuccess(String res) {
        Log.e("ZimMessageActivity", "res : " + res);

        JSONObject jrRoot = JSON.parseObject(res);
        int code = jrRoot.getInteger("code");
        if (code != 0) {
            return;
        }

        activity.runOnUiThread(new BlacklistResultRunnable(this, jrRoot));
    }
}
