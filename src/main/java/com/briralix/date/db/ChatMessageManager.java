/*
 * getInstance hands out one manager per application context, opening "chat.db" and a new
 * DaoSession on the first call or when the application context differs. Messages go through the
 * RecordNew DAO. insert stamps the current time, queries filter by peer id in ascending id order,
 * and deleteByUserId removes what that query returns in one transaction. ChatDatabase borrows the
 * daoSession field.
 */
package com.briralix.date.db;

import android.content.Context;

import com.briralix.date.utils.DatabaseUpgradeHelper;
import com.briralix.date.utils.DateUtils;
import com.obrevia.chat.greendao.gen.DaoMaster;
import com.obrevia.chat.greendao.gen.DaoSession;
import com.obrevia.chat.greendao.gen.RecordNewDao;

import java.util.List;

/**
 * Opens the local chat database (greenDAO, through DatabaseUpgradeHelper) and keeps the messages
 * of every conversation, keyed by the other side's id.
 */
public class ChatMessageManager {
    private static ChatMessageManager instance;
    final Context context;
    final DaoSession daoSession;

    private ChatMessageManager(Context context) {
        this.context = context;
        // getWritableDb opens or creates the database file on the calling thread, so the first
        // getInstance call does disk work.
        daoSession = new DaoMaster(new DatabaseUpgradeHelper(context, "chat.db", null).getWritableDb()).newSession();
    }

    public static synchronized ChatMessageManager getInstance(Context context) {
        // The application context is stored rather than the caller's, so the singleton never holds
        // on to an activity.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ChatMessageManager(context.getApplicationContext());
        }
        return instance;
    }

    public List<ChatMessage> queryByUserId(long friendId) {
        return daoSession.getRecordNewDao().queryBuilder().where(RecordNewDao.Properties.FriendId.eq(friendId)).orderAsc(RecordNewDao.Properties.Id).list();
    }

    public ChatMessage insert(long friendId, long fromId, long toId, String content) {
        ChatMessage message = new ChatMessage(null, friendId, fromId, toId, content, DateUtils.getCurrentTime());
        daoSession.getRecordNewDao().insert(message);
        return message;
    }

    public void update(ChatMessage chatMessage) {
        daoSession.getRecordNewDao().update(chatMessage);
    }

    public void deleteByUserId(long friendId) {
        daoSession.getRecordNewDao().deleteInTx(queryByUserId(friendId));
    }
}
