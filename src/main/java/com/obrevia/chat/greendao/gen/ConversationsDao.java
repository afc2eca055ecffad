/*
 * Maps ChatRecord objects to rows of the CONVERSATIONS table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. The two bindValues methods copy an entity's fields
 * into statement slots 1 to 10, in the column order of Properties, and the readEntity methods copy
 * cursor columns back in that same order. The id column is the key: when it is null it is left
 * unbound so SQLite assigns the row id, and updateKeyAfterInsert then writes that id back into the
 * entity. These methods rely only on position, so any change to a column must be made in
 * Properties, createTable, both bindValues methods and both readEntity methods together.
 */
package com.obrevia.chat.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.briralix.date.db.ChatRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ConversationsDao extends AbstractDao<ChatRecord, Long> {

    /**
     * Must match the table name quoted literally in createTable and dropTable, which do not use
     * this constant.
     */
    public static final String TABLENAME = "CONVERSATIONS";

    /**
     * Properties of entity ChatRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal i of each Property is both bind slot i+1 and cursor column offset+i; only Id is
         * the primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Friendid = new Property(1, long.class, "friendid", false, "FRIENDID");
        public final static Property FriendName = new Property(2, String.class, "friendName", false, "FRIEND_NAME");
        public final static Property FriendPhoto = new Property(3, String.class, "friendPhoto", false, "FRIEND_PHOTO");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property SendTime = new Property(5, String.class, "sendTime", false, "SEND_TIME");
        public final static Property UnReadNum = new Property(6, int.class, "unReadNum", false, "UN_READ_NUM");
        public final static Property Limit = new Property(7, int.class, "limit", false, "LIMIT");
        public final static Property IsTop = new Property(8, String.class, "isTop", false, "IS_TOP");
        public final static Property IsGift = new Property(9, boolean.class, "isGift", false, "IS_GIFT");
    }


    public ConversationsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Quoting every identifier lets LIMIT, an SQL keyword, serve as a column name; primitive
        // fields get NOT NULL columns, while the nullable Long id and String fields do not.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATIONS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FRIENDID\" INTEGER NOT NULL ," + // 1: friendid
                "\"FRIEND_NAME\" TEXT," + // 2: friendName
                "\"FRIEND_PHOTO\" TEXT," + // 3: friendPhoto
                "\"CONTENT\" TEXT," + // 4: content
                "\"SEND_TIME\" TEXT," + // 5: sendTime
                "\"UN_READ_NUM\" INTEGER NOT NULL ," + // 6: unReadNum
                "\"LIMIT\" INTEGER NOT NULL ," + // 7: limit
                "\"IS_TOP\" TEXT," + // 8: isTop
                "\"IS_GIFT\" INTEGER NOT NULL );"); // 9: isGift
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATIONS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatRecord entity) {
        // Statements are reused across entities, so clearing first is what makes a skipped null
        // field bind as NULL instead of the previous entity's value.
        stmt.clearBindings();

        // A null id leaves slot 1 unbound, so the INTEGER PRIMARY KEY AUTOINCREMENT column
        // receives a new row id from SQLite.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Example: an entity with friendid 42 and a null friendName binds 42 to slot 2 and leaves
        // slot 3 NULL.
        stmt.bindLong(2, entity.getFriendid());

        String friendName = entity.getFriendName();
        if (friendName != null) {
            stmt.bindString(3, friendName);
        }

        String friendPhoto = entity.getFriendPhoto();
        if (friendPhoto != null) {
            stmt.bindString(4, friendPhoto);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(6, sendTime);
        }
        stmt.bindLong(7, entity.getUnReadNum());
        stmt.bindLong(8, entity.getLimit());

        String isTop = entity.getIsTop();
        if (isTop != null) {
            stmt.bindString(9, isTop);
        }
        // Booleans are stored as 1 or 0 in an INTEGER column; readEntity turns any nonzero value
        // back into true.
        stmt.bindLong(10, entity.isGift() ? 1L : 0L);
    }

    /**
     * Performs the same binding as the Database overload, but on a raw Android statement; the two
     * must stay in step, or rows written through one path will differ from rows written through
     * the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFriendid());

        String friendName = entity.getFriendName();
        if (friendName != null) {
            stmt.bindString(3, friendName);
        }

        String friendPhoto = entity.getFriendPhoto();
        if (friendPhoto != null) {
            stmt.bindString(4, friendPhoto);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(6, sendTime);
        }
        stmt.bindLong(7, entity.getUnReadNum());
        stmt.bindLong(8, entity.getLimit());

        String isTop = entity.getIsTop();
        if (isTop != null) {
            stmt.bindString(9, isTop);
        }
        stmt.bindLong(10, entity.isGift() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block of columns; a NULL there yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatRecord readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor. With offset 0, a row whose
        // column 9 holds 1 and whose column 2 is NULL gives isGift true and friendName null.
        // Primitive columns are read without a NULL check because the schema declares them NOT
        // NULL.
        ChatRecord entity = new ChatRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // friendid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // friendName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // friendPhoto
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sendTime
            cursor.getInt(offset + 6), // unReadNum
            cursor.getInt(offset + 7), // limit
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // isTop
            cursor.getShort(offset + 9) != 0 // isGift
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatRecord entity, int offset) {
        // Fills an existing object instead of creating one and sets every field, including null
        // for NULL string columns, so no stale value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFriendid(cursor.getLong(offset + 1));
        entity.setFriendName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFriendPhoto(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSendTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUnReadNum(cursor.getInt(offset + 6));
        entity.setLimit(cursor.getInt(offset + 7));
        entity.setIsTop(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsGift(cursor.getShort(offset + 9) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ChatRecord entity, long rowId) {
        // Receives the row id SQLite assigned on insert, so an entity inserted with a null id
        // carries its new key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatRecord entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ChatRecord entity) {
        // Unlike getKey, this reads the id directly, so the entity passed in must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Tells the base class that ChatRecord objects may be changed in place, which the
        // setter-based readEntity relies on.
        return true;
    }
    
}
