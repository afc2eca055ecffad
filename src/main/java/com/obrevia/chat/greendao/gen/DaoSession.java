/*
 * Holds the greenDAO DAOs for two entities within one session. The constructor clones the shared
 * configs, gives each one its own identity scope of the requested type and registers each DAO
 * under its entity class. clear then empties those caches.
 */
package com.obrevia.chat.greendao.gen;

import com.briralix.date.db.ChatMessage;
import com.briralix.date.db.ChatRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig conversationsDaoConfig;
    private final DaoConfig recordNewDaoConfig;

    private final ConversationsDao conversationsDao;
    private final RecordNewDao recordNewDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from other sessions built from the
        // same map. A missing map entry makes get return null, and this line then throws.
        conversationsDaoConfig = daoConfigMap.get(ConversationsDao.class).clone();
        conversationsDaoConfig.initIdentityScope(type);

        recordNewDaoConfig = daoConfigMap.get(RecordNewDao.class).clone();
        recordNewDaoConfig.initIdentityScope(type);

        conversationsDao = new ConversationsDao(conversationsDaoConfig, this);
        recordNewDao = new RecordNewDao(recordNewDaoConfig, this);

        // Generic entity calls on the session route ChatRecord to ConversationsDao and ChatMessage
        // to RecordNewDao.
        registerDao(ChatRecord.class, conversationsDao);
        registerDao(ChatMessage.class, recordNewDao);
    }

    public void clear() {
        conversationsDaoConfig.clearIdentityScope();
        recordNewDaoConfig.clearIdentityScope();
    }

    public ConversationsDao getConversationsDao() {
        return conversationsDao;
    }

    public RecordNewDao getRecordNewDao() {
        return recordNewDao;
    }

}
