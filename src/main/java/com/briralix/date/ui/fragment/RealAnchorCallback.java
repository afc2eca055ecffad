/*
 * Completes fetchRealAnchor: the response's "data" object, parsed with Gson, gives the real anchor
 * behind a clicked virtual id. When it is present, the mapping is stored in SharedPrefsUtil and
 * the fragment's currentAnchorId switches to the real id. Stored chat records and messages then
 * move from the virtual id to the real one, and StartCallRunnable places the call on the UI
 * thread. When it parses to null, StartCallFallbackRunnable calls the id still held in
 * currentAnchorId.
 */
package com.briralix.date.ui.fragment;

import android.util.Log;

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
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SharedPrefsUtil;

import java.util.List;

class RealAnchorCallback implements HttpCallback {
    final ZimNavHomeFragment fragment;
    final String anchorId;
    final String photoUrl;
    final String anchorName;
    final String peerName;

    RealAnchorCallback(ZimNavHomeFragment fragment, String anchorId, String photoUrl, String anchorName, String peerName) {
        this.fragment = fragment;
        this.anchorId = anchorId;
        this.photoUrl = photoUrl;
        this.anchorName = anchorName;
        this.peerName = peerName;
    }

    @Override
    public void onFailure(String e) {
        Log.e("exception", e);
    }

    @Override
    public void onSuccess(String res) {
        if (res != null && res.length() > 0) {
            if (JsonUtils.isValidJson(res)) {
                try {
                    final JSONObject jsonObject = JSON.parseObject(res);
                    final String dataStr = jsonObject.getString("data");
                    Gson gson = new Gson();
                    // Written straight into the fragment, so fetchRealAnchor's later return values
                    // and other readers see the newest result.
                    fragment.realAnchorData = gson.fromJson(dataStr, ZimRealAnchorIdEntity.DataBean.class);

                    if (fragment.realAnchorData != null) {
                        // Four keys link the two ids. The real id maps back to currentAnchorId,
                        // and the virtual id maps forward to the real id, which onAnchorVideoClick
                        // reads on later clicks. The real id also gets the clicked photo and name.
                        SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "binding" + fragment.realAnchorData.getAnchorid(), String.valueOf(fragment.currentAnchorId));
                        SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), anchorId + "MessageSpecialIds", String.valueOf(fragment.realAnchorData.getAnchorid()));
                        SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), fragment.realAnchorData.getAnchorid() + "MessageSpecialIdsUrl", photoUrl);
                        SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), fragment.realAnchorData.getAnchorid() + "MessageSpecialIdsName", anchorName);
                        // Must follow the prefs writes above, because the first of them reads
                        // currentAnchorId while it still holds the virtual id.
                        fragment.currentAnchorId = String.valueOf(fragment.realAnchorData.getAnchorid());

                        try {
                            // Iterate through chat records
                            for (ChatRecord chatRecord : ChatDatabase.getInstance(fragment.getActivity()).queryByUserId(Long.valueOf(anchorId))) {
                                // Records looked up by the virtual id take the real id as their
                                // friend id.
                                chatRecord.setFriendid(Long.valueOf(fragment.realAnchorData.getAnchorid()));
                                Log.e("*********", "update2-->" + chatRecord.toString());
                                ChatDatabase.getInstance(fragment.getActivity()).update(chatRecord);
                            }

                            // Iterate through chat messages
                            List<ChatMessage> messages = ChatMessageManager.getInstance(fragment.getActivity()).queryByUserId(Long.valueOf(anchorId));
                            for (ChatMessage msg : messages) {
                                msg.setFriendId((long) fragment.realAnchorData.getAnchorid());

                                // Direction follows the sender. A message from the virtual anchor
                                // becomes one from the real anchor to the local user; any other
                                // becomes one from the local user to the real anchor. With virtual
                                // 42, real 77 and local 5, the message 42→5 turns into 77→5.
                                if (String.valueOf(msg.getFromId()).equals(anchorId)) {
                                    msg.setFromId((long) fragment.realAnchorData.getAnchorid());
                                    msg.setToId(Long.valueOf(ChatHelper.getUserId(ZimChatApplication_keyuan.getInstance())));
                                } else {
                                    msg.setFromId(Long.valueOf(ChatHelper.getUserId(ZimChatApplication_keyuan.getInstance())));
                                    msg.setToId((long) fragment.realAnchorData.getAnchorid());
                                }

                                ChatMessageManager.getInstance(fragment.getActivity()).update(msg);
                            }

                            // Placed after the rewrite, so the call starts only once the stored
                            // messages point at the real id; an exception above skips the call and
                            // is only printed.
                            fragment.getActivity().runOnUiThread(new StartCallRunnable(this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        fragment.getActivity().runOnUiThread(new StartCallFallbackRunnable(this));
                    }
                } catch (Exception e) {
                    // Catches JSON or Gson parse failures; nothing is started then.
                    e.printStackTrace();
                }
            }
        }
    }
}
