// Stand-in for the greenDAO upgrade helper (yuweiguocn GreenDaoUpgradeHelper's MigrationHelper), which no registry serves.
// It keeps every table's rows across a schema upgrade.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

import java.util.ArrayList;
import java.util.List;

public final class MigrationHelper {
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(SQLiteDatabase sqLiteDatabase, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqLiteDatabase);
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table;
            try {
                table = (String) daoClass.getField("TABLENAME").get(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
            if (!columns(db, table).isEmpty()) {
                db.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + table + "_TEMP\"");
                tables.add(table);
            }
        }
        // The listener is required here and a null one throws. The library instead falls back to
        // dropping and creating each DAO's table itself.
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (String table : tables) {
            List<String> old = columns(db, table + "_TEMP");
            List<String> names = new ArrayList<>();
            List<String> values = new ArrayList<>();
            try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
                while (cursor.moveToNext()) {
                    String name = "\"" + cursor.getString(1) + "\"";
                    String type = cursor.getString(2);
                    if (old.contains(cursor.getString(1))) {
                        names.add(name);
                        values.add(name);
                    } else if (cursor.getInt(3) == 1 && cursor.isNull(4)) {
                        // A new NOT NULL column without a default gets its type's empty value.
                        names.add(name);
                        values.add("TEXT".equals(type) ? "''" : "BLOB".equals(type) ? "X''" : "0");
                    }
                }
            }
            if (!names.isEmpty()) {
                db.execSQL("INSERT INTO \"" + table + "\" (" + String.join(",", names) + ") SELECT " + String.join(",", values) + " FROM \"" + table + "_TEMP\"");
            }
            db.execSQL("DROP TABLE \"" + table + "_TEMP\"");
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        }
        return names;
    }
}
