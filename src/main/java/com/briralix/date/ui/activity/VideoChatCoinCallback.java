/*
 * Handles the response of a user-info request for the video chat screen. A valid JSON body with a
 * non-null data object is parsed into the activity's currentUser. The user's coin count is then
 * stored on the activity, saved in shared preferences under "coin" and passed to the gift dialog.
 * A failed request shows a retry toast; the other outcomes show nothing.
 */
package com.briralix.date.ui.activity;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.model.entity.ZimUserBean;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SharedPrefsUtil;

class VideoChatCoinCallback implements HttpCallback {
    final ZimVideoChatViewActivity_keyuan activity;
    VideoChatCoinCallback(ZimVideoChatViewActivity_keyuan activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String msg) {
        // The toast goes through runOnUiThread, so it runs on the main thread whatever thread
        // delivers the failure.
        activity.runOnUiThread(() -> {
            Toast.makeText(activity, "请重试" , Toast.LENGTH_LONG).show();
        });
    }

    @Override
    public void onSuccess(String json) {
        if (json != null && json.length() > 0 && JsonUtils.isValid(json)) {
            JSONObject jsonObject = JSON.parseObject(json);
            String data = jsonObject.getString("data");
            if (data != null) {
                // currentUser is assigned on the callback's thread, before the posted block reads
                // it.
                activity.currentUser = JSON.parseObject(data, ZimUserBean.class);
                if (activity.currentUser != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The coin value is read, saved and shown inside one posted block, so
                            // the stored value and the dialog always agree.
                            activity.coin = activity.currentUser.getCoin();
                            SharedPrefsUtil.putInt(ZimChatApplication_keyuan.getInstance(), "coin", activity.coin);

                            Log.e("coin", "网络获取用金币："+activity.coin);
                            activity.showGiftDialog(activity.coin);
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }
}
