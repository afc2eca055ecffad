/*
 * Applies the blacklist answer to the activity's blocked flag. With sendAfterCheck set, a blocked
 * peer gets a toast, and an unblocked one gets the trimmed input validated, sent, and dismissHiBar
 * called.
 */
package com.briralix.date.ui.activity;

import android.util.Log;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;

class BlacklistResultRunnable implements Runnable {
    final BlacklistCallback callback;
    final JSONObject result;

    BlacklistResultRunnable(BlacklistCallback callback, JSONObject result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        String addFlag = result.getString("data");
        Log.e(callback.activity.TAG, "onSuccess: " + result.getBoolean("data"));
        // A blank data field leaves blocked unchanged and sends nothing.
        if (StringUtils.isBlank(addFlag))return;

        // parseBoolean is true only for "true" in any case; other text, such as "1", counts as not
        // blocked.
        callback.activity.blocked = Boolean.parseBoolean(addFlag);

        if (callback.sendAfterCheck) {
            if (callback.activity.blocked) {
                ToastUtils.show(ZimChatApplication_keyuan.getInstance(), "对方已将你拉黑");
            }else {
                if (callback.inputText == null) return;
                if (StringUtils.isEmpty(callback.inputText.getText().toString().trim())) return;
                callback.activity.validateAndSendText(callback.inputText.getText().toString().trim());
                callback.activity.dismissHiBar();
            }
        }
    }
}
