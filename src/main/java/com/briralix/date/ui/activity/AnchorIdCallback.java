/*
 * Handles the HTTP answer to an anchor-id lookup made before a chat text is sent, carrying the
 * text, its input-origin flag and an id text to the next step. A failed request, or an empty or
 * "null" data field, hands off to ClearInputRunnable, which sends under the current peer id. A
 * matched id is parsed into the activity's realAnchorBean, and BindAnchorRunnable moves the chat
 * to that id. Both follow-ups are posted to the UI thread because OkHttp calls back on a worker
 * thread.
 */
package com.briralix.date.ui.activity;

import android.util.Log;

import cn.trinea.android.common.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.briralix.date.ui.entity.ZimRealAnchorIdEntity;
import com.briralix.date.utils.JsonUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class AnchorIdCallback implements Callback {
    final ZimMessageActivity_keyuan activity;
    final String content;
    final boolean fromInput;
    final String anchorIdText;
    AnchorIdCallback(ZimMessageActivity_keyuan activity, String content, boolean fromInput, String anchorIdText) {
        this.activity = activity;
        this.content = content;
        this.fromInput = fromInput;
        this.anchorIdText = anchorIdText;
    }
    @Override
    public void onFailure(Call call, IOException e) {
        Log.d(activity.TAG, "http request error");
        // With no answer the text goes under the original id, as when no anchor id matched.
        activity.runOnUiThread(new ClearInputRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body can be read as a string only once, so all later checks work on this copy.
        String res = response.body().string();
        Log.i("2021年4月15日", "进来了" + res);
        Log.e("329test", "getRealAnchorId res = " + res);
        if (res != null && res.length() > 0 && JsonUtils.isJson(res)) {
            JSONObject jrRoot = JSON.parseObject(res);
            String data = jrRoot.getString("data");
            Gson gson = new Gson();
            int code = jrRoot.getInteger("code");
            // A non-zero code ends here: the text is neither sent nor cleared from the input.
            if (code != 0) return;
            if (StringUtils.isEmpty(data) || data.equals("null")) { //没有匹配到主播ID，按原ID发送并清空输入框
                activity.runOnUiThread(new ClearInputRunnable(this));
        } else { //匹配到主播ID
            if (StringUtils.isEmpty(activity.peerId)){ return;}//原聊天窗口Id为空
            // The bean is stored on the activity before posting, so BindAnchorRunnable reads it
            // from there.
            activity.realAnchorBean = gson.fromJson(data, ZimRealAnchorIdEntity.DataBean.class);
            activity.runOnUiThread(new BindAnchorRunnable(this));
            }
        }

    }
}
