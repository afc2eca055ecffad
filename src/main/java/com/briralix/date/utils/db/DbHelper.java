/*
 * Stores greeting records in a one-table SQLite database at version 1 and reads them all back,
 * ordered by _id, as MessageHiBean objects.
 */
package com.briralix.date.utils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the greetings (MessageHiBean) in the "message_hi" table.
 */
public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        super(context, "message_hi.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE message_hi (_id INTEGER PRIMARY KEY AUTOINCREMENT, zhubo_id TEXT, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<MessageHiBean> queryAll() {
        List<MessageHiBean> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("message_hi", new String[]{"zhubo_id", "content"}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order, not the table's column order. An
                // empty table yields an empty list, and the try block closes the cursor.
                list.add(new MessageHiBean(cursor.getString(0), cursor.getString(1)));
            }
        }
        return list;
    }
}
