/*
 * Moves a conversation from the current peer id to the anchor id found by AnchorIdCallback, then
 * sends the pending text under that id. It stores the id mapping in preferences and, when the ids
 * differ, rewrites the old peer's ChatMessage and ChatRecord rows. It copies the peer's photo URL
 * and name to keys of the new id, bumps a bind counter, and then switches both peerId and the
 * static currentPeerId. With no bean it sends under the old id instead.
 */
package com.briralix.date.ui.activity;

import android.util.Log;

import com.briralix.date.db.ChatRecord;
import com.briralix.date.db.ChatMessage;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.utils.SharedPrefsUtil;

import java.util.List;

class BindAnchorRunnable implements Runnable {
    final AnchorIdCallback callback;

    BindAnchorRunnable(AnchorIdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        try {
            //查询到绑定的主播ID之后，改用主播ID
            if (callback.activity.realAnchorBean != null){
                try {
                    // The key is built from the anchor id and holds the id text passed in; for
                    // example, anchor 123 with text "u55" stores binding123 → "u55".
                    SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "binding" + callback.activity.realAnchorBean.getAnchorid(), String.valueOf(callback.anchorIdText));
                    Log.i("2021年4月15日", "抓到了");
                    // The old peer id maps to the new one; for example, key "55MessageSpecialIds"
                    // holds "123".
                    SharedPrefsUtil.putString(callback.activity.getApplicationContext(), callback.activity.peerId + "MessageSpecialIds", String.valueOf(callback.activity.realAnchorBean.getAnchorid()));
                    //当前ID与主播ID不同时需要更改聊天表
                    if (!callback.activity.peerId.equals(String.valueOf(callback.activity.realAnchorBean.getAnchorid()))) {
                        // Long.valueOf throws NumberFormatException for a non-numeric peerId, and
                        // the inner catch then skips every later step, including the send.
                        List<ChatMessage> chatList = callback.activity.chatListDao.queryByUserId(Long.valueOf(callback.activity.peerId));
                        for (ChatMessage chatMessage : chatList) {
                            chatMessage.setFriendId((long) callback.activity.realAnchorBean.getAnchorid());
                            // For messages the user sent, the anchor becomes the recipient; for
                            // all others it becomes the sender.
                            if (callback.activity.selfId.equals(String.valueOf(chatMessage.getFromId()))) {
                                chatMessage.setToId((long) callback.activity.realAnchorBean.getAnchorid());
                            } else {
                                chatMessage.setFromId((long) callback.activity.realAnchorBean.getAnchorid());
                            }
                            callback.activity.chatListDao.update(chatMessage);
                            Log.e("**********", "chatList" + chatMessage.toString());
                        }
                        //消息表同样需要更改id
                        List<ChatRecord> messageRecordList = callback.activity.messageRecordDao.queryByUserId(Long.valueOf(callback.activity.peerId));
                        for (ChatRecord chatRecord : messageRecordList) {
                            chatRecord.setFriendid(Long.valueOf(callback.activity.realAnchorBean.getAnchorid()));
                            Log.e("*********", "update2-->" + chatRecord.toString());
                            callback.activity.messageRecordDao.update(chatRecord);
                        }
                    }
                    // The photo URL and name are copied to keys built from the anchor id, for
                    // example 123MessageSpecialIdsUrl.
                    SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(),
                            callback.activity.realAnchorBean.getAnchorid() + "MessageSpecialIdsUrl", callback.activity.peerPhotoUrl);
                    SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(),
                            callback.activity.realAnchorBean.getAnchorid() + "MessageSpecialIdsName", callback.activity.targetName);
                    //抢到绑定 自动计数
                    int userBindNum = SharedPrefsUtil.getInt(callback.activity, "sp_user_bind_num", 0);
                    userBindNum++;
                    SharedPrefsUtil.putInt(callback.activity, "sp_user_bind_num", userBindNum);
                    //用新的id发送文字消息
                    callback.activity.peerId = String.valueOf(callback.activity.realAnchorBean.getAnchorid());
                    ZimMessageActivity_keyuan.currentPeerId=callback.activity.peerId;
                    callback.activity.sendWordMessage(callback.content, callback.activity.peerId, callback.fromInput);
                    callback.activity.runOnUiThread(() -> callback.activity.barEditText.setText(""));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }else { //没有主播信息，按原ID发送
                SharedPrefsUtil.putBoolean(callback.activity, "newcapture" + callback.activity.peerId, false);
                callback.activity.sendWordMessage(callback.content, callback.activity.peerId, callback.fromInput);
                callback.activity.runOnUiThread(() -> callback.activity.barEditText.setText(""));
            }

        } catch (Exception e) {
            // Any other failure, for example from the database, finishes the activity.
            e.printStackTrace();
            callback.activity.finish();
        }
    }
}
