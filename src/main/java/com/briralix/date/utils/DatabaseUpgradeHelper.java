package com.briralix.date.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obrevia.chat.greendao.gen.ConversationsDao;
import com.obrevia.chat.greendao.gen.DaoMaster;
import com.obrevia.chat.greendao.gen.RecordNewDao;

import org.greenrobot.greendao.database.Database;

/**
 * Keeps DevOpenHelper's constructor but replaces its onUpgrade.
 */
public class DatabaseUpgradeHelper extends DaoMaster.DevOpenHelper {

    public DatabaseUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("TAG", "onUpgrade: "+oldVersion );
        Log.e("TAG", "onUpgrade: "+newVersion );
        // The callbacks create and drop every table DaoMaster knows. ConversationsDao and
        // RecordNewDao are the only classes passed in.
        com.github.yuweiguocn.library.greendao.OooO00o_2.OooO0oO(db, new com.github.yuweiguocn.library.greendao.OooO00o_2.OooO00o_3() {
            @Override
            public void OooO00o(Database database, boolean ifNotExists) {
                DaoMaster.createAllTables(database,ifNotExists);
            }
            @Override
            public void OooO0O0(Database database, boolean ifExists) {
                DaoMaster.dropAllTables(database,ifExists);
            }
        }, ConversationsDao.class, RecordNewDao.class);
    }
}
