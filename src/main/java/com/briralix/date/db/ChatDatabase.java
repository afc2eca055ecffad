/*
 * Keeps one ChatDatabase bound to the conversations DAO of ChatMessageManager's current session,
 * and rebuilds it whenever that DAO changes. Reads list conversations newest first. save finds the
 * peer's existing row or builds a new one, then writes it back with insertOrReplace.
 */
package com.briralix.date.db;

import android.content.Context;

import com.briralix.date.utils.DateUtils;
import com.obrevia.chat.greendao.gen.ConversationsDao;

import java.util.List;

/**
 * The conversation list of the local chat database: one ChatRecord per peer with its last
 * message and unread count.
 */
public class ChatDatabase {
    private static ChatDatabase instance;
    private final ConversationsDao dao;

    private ChatDatabase(ConversationsDao dao) {
        this.dao = dao;
    }

    public static synchronized ChatDatabase getInstance(Context context) {
        ConversationsDao dao = ChatMessageManager.getInstance(context).daoSession.getConversationsDao();
        // The DAOs are compared by identity, so a new ChatMessageManager, made for a different
        // application context, also yields a new ChatDatabase.
        if (instance == null || instance.dao != dao) {
            instance = new ChatDatabase(dao);
        }
        return instance;
    }

    public List<ChatRecord> queryAll() {
        // Rows with equal SendTime are ordered by descending Id.
        return dao.queryBuilder().orderDesc(ConversationsDao.Properties.SendTime, ConversationsDao.Properties.Id).list();
    }

    public List<ChatRecord> queryByUserId(long friendid) {
        return dao.queryBuilder().where(ConversationsDao.Properties.Friendid.eq(friendid)).list();
    }

    /**
     * Stores content as the peer's last message; unread adds one to the unread count.
     */
    public void save(long friendid, String friendName, String friendPhoto, String content, boolean unread, boolean isGift) {
        List<ChatRecord> records = queryByUserId(friendid);
        // A new row starts with a null id, a null send time, zero unread and limit, and isTop "N".
        // If several rows share the peer, only the first match is used.
        ChatRecord record = records.isEmpty() ? new ChatRecord(null, friendid, friendName, friendPhoto, content, null, 0, 0, "N", isGift) : records.get(0);
        if (friendName != null) record.setFriendName(friendName);
        if (friendPhoto != null) record.setFriendPhoto(friendPhoto);
        record.setContent(content);
        record.setIsGift(isGift);
        record.setSendTime(DateUtils.getCurrentTime());
        if (unread) record.setUnReadNum(record.getUnReadNum() + 1);
        dao.insertOrReplace(record);
    }

    public void update(ChatRecord chatRecord) {
        dao.update(chatRecord);
    }

    public void delete(ChatRecord chatRecord) {
        dao.delete(chatRecord);
    }
}
