/*
 * Opens the greenDAO database and handles schema version changes by migrating the Conversations
 * and RecordNew tables through MigrationHelper. The helper calls back into the listener to drop
 * and recreate every table that DaoMaster generates. The old and new version numbers are only
 * logged and do not change what the migration does.
 */
package com.briralix.date.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.obrevia.chat.greendao.gen.ConversationsDao;
import com.obrevia.chat.greendao.gen.DaoMaster;
import com.obrevia.chat.greendao.gen.RecordNewDao;

import org.greenrobot.greendao.database.Database;

public class DatabaseUpgradeHelper extends DaoMaster.DevOpenHelper {

    public DatabaseUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("TAG", "onUpgrade: "+oldVersion );
        Log.e("TAG", "onUpgrade: "+newVersion );
        // Only the two listed DAO classes are passed in for migration. The listener lets the
        // helper rebuild the tables from the generated schema, using the if-exists and
        // if-not-exists flags that it supplies.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database database, boolean ifNotExists) {
                DaoMaster.createAllTables(database,ifNotExists);
            }
            @Override
            public void onDropAllTables(Database database, boolean ifExists) {
                DaoMaster.dropAllTables(database,ifExists);
            }
        }, ConversationsDao.class, RecordNewDao.class);
    }
}
