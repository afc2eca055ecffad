/*
 * Handles the user-info response for the voice chat screen. When the body is valid JSON with a
 * non-null data object, it is parsed into the activity's userBean. Then, on the main thread, the
 * coin count is copied to the activity, saved to shared preferences under "coin", and a new charge
 * dialog is shown. A failed request shows a retry toast.
 */
package com.briralix.date.ui.activity;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.model.entity.ZimUserBean;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.dialog.ZimChargeDialog;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SharedPrefsUtil;

class VoiceChatUserCallback implements HttpCallback {

    final ZimVoiceChatViewActivity_keyuan activity;
    VoiceChatUserCallback(ZimVoiceChatViewActivity_keyuan activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String msg) {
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
                // userBean is set on the delivering thread and then read inside the posted lambda.
                activity.userBean = JSON.parseObject(data, ZimUserBean.class);
                if (activity.userBean != null) {
                    activity.runOnUiThread(() -> {
                        activity.coin = activity.userBean.getCoin();
                        // Uses the same "coin" key that VideoChatCoinCallback writes.
                        SharedPrefsUtil.putInt(ZimChatApplication_keyuan.getInstance(), "coin", activity.coin);

                        Log.e("coin", "网络获取用金币："+activity.coin);
                        activity.chargeDialog = new ZimChargeDialog(activity);
                        if (!activity.chargeDialog.isShowing()) {
                            activity.chargeDialog.show();
                        }
                    });
                } else {
                    activity.runOnUiThread(() -> {

                    });
                }
            } else {
                activity.runOnUiThread(() -> {

                });
            }
        } else {
            activity.runOnUiThread(() -> {

            });
        }
    }
}
