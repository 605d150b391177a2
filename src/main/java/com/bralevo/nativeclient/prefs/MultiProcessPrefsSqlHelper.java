/*
 * Creates and opens the SQLite file behind the multi-process preferences at schema version 1,
 * holding one table of text key/value pairs.
 */
package com.bralevo.nativeclient.prefs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Manages a SQL database for multi-process shared preferences.
 */
public class MultiProcessPrefsSqlHelper extends SQLiteOpenHelper {

    public static final String VALUES_TABLE = "values_table";
    public static final String KEY_ID = "key";
    public static final String VALUE_ID = "value";
    public static final String PRIMARY_KEY = "primary_key";

    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "multi_process_prefs";

    /**
     * key is the primary key, which gives at most one row per key; the store's insert-or-replace
     * and its first-row read rely on this. value must be non-null.
     */
    private static final String PREFS_TABLE_CREATE =
            "CREATE TABLE " + VALUES_TABLE + " (" +
                    KEY_ID + " TEXT PRIMARY KEY NOT NULL, " +
                    VALUE_ID + " TEXT NOT NULL);";

    public MultiProcessPrefsSqlHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(PREFS_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
