/*
 * Builds an intent for the message activity in chat mode from the home activity's senderMessage,
 * read when run executes rather than when the task is built, plus the user id from ChatHelper. The
 * intent is then handed to NotificationHelper, which shows a notification rather than starting the
 * activity directly.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;

import com.briralix.date.utils.ChatHelper;
import com.briralix.date.utils.NotificationHelper;

class OpenChatRunnable implements Runnable {

    final ZimHomeActivity_keyuan.RtmListener owner;

    OpenChatRunnable(ZimHomeActivity_keyuan.RtmListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Intent intent = new Intent(owner.activity, ZimMessageActivity_keyuan.class);
        intent.putExtra("chatMode", true);
        intent.putExtra("targetName", owner.activity.senderMessage.getSenderName());
        // Concatenating with an empty string makes the ids go into the intent as strings, whatever
        // their type.
        intent.putExtra("userId", "" + ChatHelper.getUserId(owner.activity));
        intent.putExtra("friendId", "" + owner.activity.senderMessage.getSenderid());
        intent.putExtra("photoUrl", owner.activity.senderMessage.getSenderPhoto());
        NotificationHelper.showNotification(owner.activity, owner.activity.senderMessage.getSenderid(), owner.activity.senderMessage.getSenderName(), owner.activity.senderMessage.getContent(), intent);
    }
}
