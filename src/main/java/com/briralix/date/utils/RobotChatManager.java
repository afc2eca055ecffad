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
    private String greeting;
    Random random = new Random();


    /**
     * greeting is one of the greeting texts, picked at random by MessageTemplates.randomMessage().
     * The socket URL uses ChatHelper's user id.
     */
    public RobotChatManager(Context context) {
        greeting = MessageTemplates.randomMessage();

        this.context = context;
        ChatSocketHandler.getInstance("wss://chat.example/chatserver/robot/chat/" + ChatHelper.getUserId(ZimChatApplication_keyuan.getInstance()));
        DbHelper dbHelper = new DbHelper(this.context);
    }


    /**
     * Marks "hi_" + anchorId. It increments both the per-user counter and the overall counter
     * before posting events, so subscribers that read these prefs see the new counts.
     */
    public void recordChatUsage(boolean online, long anchorId, String name, String photoUrl) {
        SharedPrefsUtil.putBoolean(ZimChatApplication_keyuan.getInstance(), "hi_" + anchorId, true);

        int userChatUsedNumber = SharedPrefsUtil.getInt(ZimChatApplication_keyuan.getInstance(), "userChatUsedNumber" + anchorId, 0);
        int userChatTotalNumberUse = SharedPrefsUtil.getInt(ZimChatApplication_keyuan.getInstance(), "userChatTotalNumberUse", 0);

        SharedPrefsUtil.putInt(ZimChatApplication_keyuan.getInstance(), "userChatUsedNumber" + anchorId, userChatUsedNumber + 1);
        SharedPrefsUtil.putInt(ZimChatApplication_keyuan.getInstance(), "userChatTotalNumberUse", userChatTotalNumberUse + 1);

        EventBus.getDefault().post(new SaveHiEvent(greeting, anchorId, name, photoUrl));
        EventBus.getDefault().post(new ZimGirlPagerRefreshEntity(true));
        // The greeting request is made with the greeting chosen in the constructor.
        ChatPresets.AiReplyClient.sendMessage(greeting, anchorId + "");
    }
}
