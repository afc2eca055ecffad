package com.briralix.date.utils;

import android.content.Context;

import com.briralix.date.config.MessageTemplates;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.SaveHiEvent;
import com.briralix.date.ui.entity.ZimGirlPagerRefreshEntity;
import com.briralix.date.ui.weight.ChatSocketHandler;
import com.briralix.date.utils.db.DbHelper;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class RobotChatManager {

    private Context context;
    private String userId;
    Random random = new Random();


    /**
     * userId comes from MessageTemplates.randomMessage(), not from ChatHelper. The socket URL uses
     * ChatHelper's user id instead.
     */
    public RobotChatManager(Context context) {
        userId = MessageTemplates.randomMessage();

        this.context = context;
        ChatSocketHandler.getInstance("wss://chat.example/chatserver/robot/chat/" + ChatHelper.getUserId(ZimChatApplication_keyuan.getInstance()));
        DbHelper dbHelper = new DbHelper(this.context);
    }


    /**
     * Marks "hi_" + jsUserID. It increments both the per-user counter and the overall counter
     * before posting events, so subscribers that read these prefs see the new counts.
     */
    public void recordChatUsage(boolean flag, long jsUserID, String keyReply, String cityNameText) {
        SharedPrefsUtil.putBoolean(ZimChatApplication_keyuan.getInstance(), "hi_" + jsUserID, true);

        int userChatUsedNumber = SharedPrefsUtil.getInt(ZimChatApplication_keyuan.getInstance(), "userChatUsedNumber" + jsUserID, 0);
        int userChatTotalNumberUse = SharedPrefsUtil.getInt(ZimChatApplication_keyuan.getInstance(), "userChatTotalNumberUse", 0);

        SharedPrefsUtil.putInt(ZimChatApplication_keyuan.getInstance(), "userChatUsedNumber" + jsUserID, userChatUsedNumber + 1);
        SharedPrefsUtil.putInt(ZimChatApplication_keyuan.getInstance(), "userChatTotalNumberUse", userChatTotalNumberUse + 1);

        EventBus.getDefault().post(new SaveHiEvent(userId, jsUserID, keyReply, cityNameText));
        EventBus.getDefault().post(new ZimGirlPagerRefreshEntity(true));
        // The greeting request is made with the randomly chosen userId from the constructor.
        ChatPresets.AiReplyClient.sendMessage(userId, jsUserID + "");
    }
}
