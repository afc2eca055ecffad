package com.briralix.date.ui.activity;

import android.util.Log;

import com.briralix.date.db.ChatRecord;
import com.briralix.date.db.ChatMessage;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.utils.SharedPrefsUtil;

import java.util.List;

/**
 * On the UI thread, moves the stored conversation from peerId to the matched anchor id, then sends
 * the pending message under the new id.
 */
class BindAnchorRunnable implements Runnable {
    final AnchorIdCallback binder;

    BindAnchorRunnable(AnchorIdCallback binder) {
        this.binder = binder;
    }

    @Override
    public void run() {

        try {
            //查询到绑定的主播ID之后，改用主播ID
            if (binder.activity.realAnchorBean != null){
                try {
                    // String.valueOf writes "null" when anchorIdText is null.
                    SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(), "binding" + binder.activity.realAnchorBean.getAnchorid(), String.valueOf(binder.anchorIdText));
                    Log.i("2021年4月15日", "抓到了");
                    // Maps the old peer id to the anchor id under the key peerId +
                    // "MessageSpecialIds".
                    SharedPrefsUtil.putString(binder.activity.getApplicationContext(), binder.activity.peerId + "MessageSpecialIds", String.valueOf(binder.activity.realAnchorBean.getAnchorid()));
                    //当前ID与主播ID不同时需要更改聊天表
                    if (!binder.activity.peerId.equals(String.valueOf(binder.activity.realAnchorBean.getAnchorid()))) {
                        // A non-numeric peerId makes Long.valueOf throw. The inner catch then
                        // skips everything below, including the send and clearing the input.
                        List<ChatMessage> chatList = binder.activity.chatListDao.queryByUserId(Long.valueOf(binder.activity.peerId));
                        for (ChatMessage chatMessage : chatList) {
                            chatMessage.setFriendId((long) binder.activity.realAnchorBean.getAnchorid());
                            // Whichever side is not selfId becomes the anchor id. For example,
                            // with peer 100 and anchor 200, a message 5→100 becomes 5→200 and a
                            // message 100→5 becomes 200→5.
                            if (binder.activity.selfId.equals(String.valueOf(chatMessage.getFromId()))) {
                                chatMessage.setToId((long) binder.activity.realAnchorBean.getAnchorid());
                            } else {
                                chatMessage.setFromId((long) binder.activity.realAnchorBean.getAnchorid());
                            }
                            binder.activity.chatListDao.update(chatMessage);
                            Log.e("**********", "chatList" + chatMessage.toString());
                        }
                        //消息表同样需要更改id
                        List<ChatRecord> messageRecordList = binder.activity.messageRecordDao.queryByUserId(Long.valueOf(binder.activity.peerId));
                        for (ChatRecord chatRecord : messageRecordList) {
                            chatRecord.setFriendid(Long.valueOf(binder.activity.realAnchorBean.getAnchorid()));
                            Log.e("*********", "update2-->" + chatRecord.toString());
                            binder.activity.messageRecordDao.update(chatRecord);
                        }
                    }
                    SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(),
                            binder.activity.realAnchorBean.getAnchorid() + "MessageSpecialIdsUrl", binder.activity.peerPhotoUrl);
                    SharedPrefsUtil.putString(ZimChatApplication_keyuan.getInstance(),
                            binder.activity.realAnchorBean.getAnchorid() + "MessageSpecialIdsName", binder.activity.targetName);
                    //抢到绑定 自动计数
                    int userBindNum = SharedPrefsUtil.getInt(binder.activity, "sp_user_bind_num", 0);
                    userBindNum++;
                    SharedPrefsUtil.putInt(binder.activity, "sp_user_bind_num", userBindNum);
                    //用新的id发送文字消息
                    binder.activity.peerId = String.valueOf(binder.activity.realAnchorBean.getAnchorid());
                    ZimMessageActivity_keyuan.currentPeerId=binder.activity.peerId;
                    binder.activity.sendWordMessage(binder.content, binder.activity.peerId, binder.fromInput);
                    binder.activity.runOnUiThread(() -> binder.activity.barEditText.setText(""));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }else { //没有主播信息，按原ID发送
                // With no anchor bean, "newcapture" + peerId is set to false and the text goes to
                // the original id.
                SharedPrefsUtil.putBoolean(binder.activity, "newcapture" + binder.activity.peerId, false);
                binder.activity.sendWordMessage(binder.content, binder.activity.peerId, binder.fromInput);
                binder.activity.runOnUiThread(() -> binder.activity.barEditText.setText(""));
            }

        } catch (Exception e) {
            // Any other failure prints the trace and closes the activity.
            e.printStackTrace();
            binder.activity.finish();
        }
    }
}
