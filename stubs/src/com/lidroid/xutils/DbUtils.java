// Stand-in for the xUtils 2 class of the same name (no registry serves xUtils 2).
// Holds only the members this app calls: create() opens (creates) the app's database.
package com.lidroid.xutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DbUtils {

    private static final String DB_NAME = "xUtils.db";

    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context) {
        return new DbUtils(context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
    }
}
