/*
 * Runnable that shows a system notification for one chat record, keyed by the record's user id and
 * titled with its nickname.
 */
package com.briralix.date.ui.weight;

import com.briralix.date.ui.activity.ZimHomeActivity_keyuan;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.message.ZimMsgRuleRecord;
import com.briralix.date.utils.NotificationHelper;

class NotificationTask implements Runnable {
    final ZimMsgRuleRecord record;
    final String content;

    NotificationTask(ChatSocketHandler owner, ZimMsgRuleRecord record, String content) {
        this.record = record;
        this.content = content;
    }

    @Override
    public void run() {
        // Concatenating with an empty string turns the user id into a String;
        // ZimHomeActivity_keyuan is the activity class passed for the notification.
        NotificationHelper.showNotificationForClass(ZimChatApplication_keyuan.getInstance(),
                "" + record.getUserId(), record.getNickName(), content, ZimHomeActivity_keyuan.class);
    }
}
