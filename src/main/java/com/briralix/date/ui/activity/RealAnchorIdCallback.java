/*
 * Handles the reply to the real-anchor lookup that fetchRealAnchorId posts. On success it rebinds
 * the screen's anchor from its virtual id to the returned real id, then starts the call on the UI
 * thread through one of the two call runnables. The rebinding rewrites the local chat records and
 * messages stored under the virtual id. It also leaves preference entries that loadAnchorDetail,
 * clearChatRecord and the call button read later: binding plus the real id pointing to the virtual
 * id, the virtual id plus MessageSpecialIds pointing to the real id, and the real id's avatar and
 * name. The activity's anchorWrapper must already be set when the reply arrives.
 */
package com.briralix.date.ui.activity;

import android.util.Log;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.briralix.date.db.ChatDatabase;
import com.briralix.date.db.ChatMessage;
import com.briralix.date.db.ChatMessageManager;
import com.briralix.date.db.ChatRecord;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.ZimRealAnchorIdEntity;
import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SharedPrefsUtil;
import com.tencent.bugly.crashreport.BuglyLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class RealAnchorIdCallback
implements Callback {
    /**
     * The screen whose realAnchorId, anchorWrapper and preferences this reply rewrites.
     */
    final ZimAnchorDetailActivity_keyuan activity;
    /**
     * Picks the call type that is passed on to sendCallEvent.
     */
    final boolean video;

    RealAnchorIdCallback(ZimAnchorDetailActivity_keyuan activity, boolean video) {
        this.activity = activity;
        this.video = video;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure only logs, so the call button tap ends with nothing shown.
        Log.d(ZimAnchorDetailActivity_keyuan.TAG, "http request error");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // OkHttp runs this callback on a background thread, which is why the call is handed to
        // runOnUiThread at the end.
        String res = response.body().string();
        if (res != null && res.length() > 0 && JsonUtils.isValidJson(res)) {
            try {
                BuglyLog.i(ZimAnchorDetailActivity_keyuan.TAG, "getRealAnchorId==" + res);
                JSONObject baseJson = JSON.parseObject(res);
                String data = baseJson.getString("data");
                // A nonzero code returns quietly; a missing code throws on unboxing and lands in
                // the catch below.
                if (baseJson.getInteger("code").intValue() != 0) {
                    return;
                }
                // Empty data, or the literal text null, shows a toast and places no call.
                if (StringUtils.isEmpty(data) || data.equals("null")) {
                    ToastUtils.show(ZimChatApplication_keyuan.getInstance(), "\u5f53\u524d\u4e3b\u64ad\u4e0d\u5728\u7ebf");
                    return;
                }
                Gson gson = new Gson();
                this.activity.realAnchorId = gson.fromJson(data, ZimRealAnchorIdEntity.DataBean.class);
                if (this.activity.realAnchorId != null) {
                    // binding plus the real id maps back to the virtual id, so reopening the
                    // screen with the real id makes loadAnchorDetail ask for the virtual anchor's
                    // detail.
                    SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "binding" + this.activity.realAnchorId.getAnchorid(), String.valueOf(this.activity.anchorWrapper.getUserid()));
                    // Records and messages are looked up by the old virtual id, so these loops
                    // must run before anchorWrapper's userid is replaced further down.
                    for (ChatRecord chatRecord : ChatDatabase.getInstance(this.activity).queryByUserId(this.activity.anchorWrapper.getUserid())) {
                        chatRecord.setFriendid(Long.valueOf(this.activity.realAnchorId.getAnchorid()));
                        Log.e("*********", "update2-->" + chatRecord.toString());
                        ChatDatabase.getInstance(this.activity).update(chatRecord);
                    }
                    for (ChatMessage chatMessage : ChatMessageManager.getInstance(this.activity).queryByUserId(this.activity.anchorWrapper.getUserid())) {
                        chatMessage.setFriendId((long) this.activity.realAnchorId.getAnchorid());
                        // Messages from the virtual anchor become from the real anchor to the
                        // current user; the rest become from the current user to the real anchor.
                        // E.g. virtual 5, real 2000001, user 42: 5 to 42 becomes 2000001 to 42,
                        // and 42 to 5 becomes 42 to 2000001.
                        if (chatMessage.getFromId().equals(this.activity.anchorWrapper.getUserid())) {
                            chatMessage.setFromId((long) this.activity.realAnchorId.getAnchorid());
                            chatMessage.setToId(Long.valueOf(ChatHelper.getUserId(ZimChatApplication_keyuan.getInstance())));
                        } else {
                            chatMessage.setFromId(Long.valueOf(ChatHelper.getUserId(ZimChatApplication_keyuan.getInstance())));
                            chatMessage.setToId((long) this.activity.realAnchorId.getAnchorid());
                        }
                        ChatMessageManager.getInstance(this.activity).update(chatMessage);
                    }
                    // The virtual id plus MessageSpecialIds now names the real id, which the call
                    // button and clearChatRecord follow; a null nickname is stored as an empty
                    // string.
                    SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), this.activity.anchorWrapper.getUserid() + "MessageSpecialIds", String.valueOf(this.activity.realAnchorId.getAnchorid()));
                    SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), this.activity.realAnchorId.getAnchorid() + "MessageSpecialIdsUrl", this.activity.anchorWrapper.getPhoto());
                    SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), this.activity.realAnchorId.getAnchorid() + "MessageSpecialIdsName", this.activity.anchorWrapper.getNickName() == null ? "" : this.activity.anchorWrapper.getNickName());
                    // From here on the screen, including sendCallEvent, treats the real id as the
                    // anchor.
                    this.activity.anchorWrapper.setUserid(this.activity.realAnchorId.getAnchorid());
                    this.activity.runOnUiThread(new CallEventRunnable(this));
                } else {
                    this.activity.runOnUiThread(new CallEventFallbackRunnable(this));
                }
            }
            catch (Exception exception) {
                // Any failure, including one part way through the database rewrite, is only
                // printed, and no call is started.
                exception.printStackTrace();
            }
        }
    }
}
