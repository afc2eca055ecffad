/*
 * Runs on the UI thread after a successful online-state check and decides whether the call screen
 * opens. It checks the stored coin balance against the call kind and refuses offline anchors with
 * high ids. It then fills an Intent with the call details and starts the video or voice activity.
 */
package com.briralix.date.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.briralix.date.config.ChatConfig;
import com.briralix.date.ui.activity.ZimVideoChatViewActivity_keyuan;
import com.briralix.date.ui.activity.ZimVoiceChatViewActivity_keyuan;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.utils.SharedPrefsUtil;

class OpenCallRunnable implements Runnable {
    final OnlineStateCallback callback;
    final String onlineState;
    final String rtmState;

    OpenCallRunnable(OnlineStateCallback callback, String onlineState, String rtmState) {
        this.callback = callback;
        this.onlineState = onlineState;
        this.rtmState = rtmState;
    }

    @Override
    public void run() {
        String userId = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userid", "");
        String userName = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "userName", "");
        String photo = SharedPrefsUtil.getString(ZimChatApplication_keyuan.getInstance(), "photoUrl", "");
        int coin = SharedPrefsUtil.getInt(ZimChatApplication_keyuan.getInstance(), "coin", 0);
        Intent intent;

        if (callback.isVideo) {
            // Video calls need at least 500 coins and voice calls 300. With a balance of 400, a
            // voice call opens, but a video call only shows the recharge layer mLayoutBg and
            // stops.
            if (coin < 500) {
                callback.fragment.mLayoutBg.setVisibility(View.VISIBLE);
                return;
            }
            intent = new Intent(callback.fragment.getActivity(), ZimVideoChatViewActivity_keyuan.class);
        } else {
            if (coin < 300) {
                callback.fragment.mLayoutBg.setVisibility(View.VISIBLE);
                return;
            }
            intent = new Intent(callback.fragment.getActivity(), ZimVoiceChatViewActivity_keyuan.class);
        }

        // Only ids above 1000000 must report one of the two accepted online-state strings. Id
        // 1000000 or lower, or an accepted state, passes on to the call.
        if (callback.userId > 1000000L && (onlineState == null || (!onlineState.equals("在线") && !onlineState.equals("上线")))) {
            Toast.makeText(callback.fragment.getActivity(), "当前用户离线或忙碌", Toast.LENGTH_SHORT).show();
            return;
        }

        // the rtm state is checked but does not change the call
        if (rtmState != null && rtmState.equals("Y")) {
        }

        intent.putExtra("ZimEventBean", callback.bean);
        // The caller's own stored user id doubles as the channel name.
        intent.putExtra("channelName", userId);
        intent.putExtra("isSelfCall", true);
        intent.putExtra("name", callback.name);
        intent.putExtra("photo", photo);
        intent.putExtra("friendid", callback.friendId);
        intent.putExtra("peerPhoto", callback.photoUrl);

        // Set when the called id differs from the first clicked id, for example friendId 77
        // reached from zid 42, so the call screen also receives the clicked id.
        if (!callback.zid.equals(callback.friendId)) {
            intent.putExtra("iszid", true);
            intent.putExtra("zid", callback.zid);
        }

        // friendId must parse as a long; with no stored state for it, the fixed default string is
        // sent instead.
        String girlState = ChatConfig.getGirlState(Long.parseLong(callback.friendId));
        if (girlState != null) {
            intent.putExtra("state", girlState);
        } else {
            intent.putExtra("state", "可约");
        }

        // Recorded globally before the activity starts.
        ChatConfig.callPeerId = callback.friendId;
        callback.fragment.startActivity(intent);
    }
}
