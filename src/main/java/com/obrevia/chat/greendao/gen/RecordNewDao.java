/*
 * Converts ChatMessage objects to and from rows of a six-column table for greenDAO. The Properties
 * ordinals, the column order in createTable, the 1-based bind indexes and the cursor offsets in
 * readEntity all follow one order, so a new column must be added at the same position in each
 * place. Inserted rows get their key from SQLite, and updateKeyAfterInsert writes it back to the
 * entity.
 */
package com.obrevia.chat.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.briralix.date.db.ChatMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ChatMessage to the RECORD_NEW table, keyed by the auto-incremented "_id" column.
 */
public class RecordNewDao extends AbstractDao<ChatMessage, Long> {

    public static final String TABLENAME = "RECORD_NEW";

    public static class Properties {
        /**
         * Ordinal 0 is the primary key, which the true flag marks.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FriendId = new Property(1, Long.class, "friendId", false, "FRIEND_ID");
        public final static Property FromId = new Property(2, Long.class, "fromId", false, "FROM_ID");
        public final static Property ToId = new Property(3, Long.class, "toId", false, "TO_ID");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property SendTime = new Property(5, String.class, "sendTime", false, "SEND_TIME");
    }

    public RecordNewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists the statement does nothing when the table already exists; without it, a
        // second call fails.
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD_NEW\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FRIEND_ID\" INTEGER," + // 1: friendId
                "\"FROM_ID\" INTEGER," + // 2: fromId
                "\"TO_ID\" INTEGER," + // 3: toId
                "\"CONTENT\" TEXT," + // 4: content
                "\"SEND_TIME\" TEXT);"); // 5: sendTime
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD_NEW\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessage entity) {
        // Clearing first matters because statements are reused: a null field is then left unbound
        // and stored as NULL instead of the previous entity's value.
        stmt.clearBindings();
        // The bind index is the array position plus one: id 1, friendId 2, fromId 3, toId 4. A
        // null id stays NULL, so AUTOINCREMENT assigns the key.
        Long[] ids = {entity.getId(), entity.getFriendId(), entity.getFromId(), entity.getToId()};
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] != null) stmt.bindLong(i + 1, ids[i]);
        }
        if (entity.getContent() != null) stmt.bindString(5, entity.getContent());
        if (entity.getSendTime() != null) stmt.bindString(6, entity.getSendTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessage entity) {
        stmt.clearBindings();
        Long[] ids = {entity.getId(), entity.getFriendId(), entity.getFromId(), entity.getToId()};
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] != null) stmt.bindLong(i + 1, ids[i]);
        }
        if (entity.getContent() != null) stmt.bindString(5, entity.getContent());
        if (entity.getSendTime() != null) stmt.bindString(6, entity.getSendTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ChatMessage readEntity(Cursor cursor, int offset) {
        // Starts with all fields null; the overload below fills them.
        ChatMessage entity = new ChatMessage(null, null, null, null, null, null);
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatMessage entity, int offset) {
        // offset is where this entity's columns begin in the cursor, which can be past 0 when
        // other columns come first. Each NULL column becomes a null field.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setFriendId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFromId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setToId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSendTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
        // rowId is the value SQLite assigned to _id, so the entity now has its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatMessage entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ChatMessage entity) {
        // A null id means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
