/*
 * Keeps preferences as text rows in a SQLite table opened through MultiProcessPrefsSqlHelper.
 * getDB returns a reader whose typed getters fetch a key's text and parse it, falling back to the
 * default's text when no row exists. edit returns an Editor that gathers a key/value pair and
 * writes it with insert-or-replace on commit.
 */
package com.bralevo.nativeclient.prefs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class MultiProcessPrefsDB {

    private final SQLiteDatabase db;
    public MultiProcessPrefsDB(Context context) {

        MultiProcessPrefsSqlHelper helper = new MultiProcessPrefsSqlHelper(context);
        // Opens or creates the file, running the helper's onCreate on first creation; the handle
        // is kept for this object's lifetime.
        db = helper.getWritableDatabase();
    }

    private void putData(ContentValues values) {
        // key is the table's primary key, so CONFLICT_REPLACE swaps out an existing row for the
        // same key instead of failing.
        db.insertWithOnConflict(MultiProcessPrefsSqlHelper.VALUES_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private String getData(String key, String defValue) {
        String[] columns = {MultiProcessPrefsSqlHelper.VALUE_ID};
        Cursor cursor = db.query(MultiProcessPrefsSqlHelper.VALUES_TABLE, columns, "key = ?", new String[]{key}, null, null, null, null);
        try {
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToNext();
                return cursor.getString(cursor.getColumnIndex(MultiProcessPrefsSqlHelper.VALUE_ID));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return defValue;
    }

    public MultiProcessPreferences getDB() {
        return new MultiProcessPreferences();
    }

    public class MultiProcessPreferences {
        public Editor edit() {
            return new Editor();
        }

        public String getString(String key, String defValue){
            // String.valueOf turns a null default into the text "null", so a missing key with a
            // null default returns "null".
            return getData(key, String.valueOf(defValue));
        }

        public long getLong(String key, long defValue) {
            String string = getData(key, String.valueOf(defValue));
            // The default round-trips through text: getLong("k", 5) with no row parses "5" back to
            // 5, while non-numeric stored text throws NumberFormatException.
            return Long.valueOf(string);
        }

        public float getFloat(String key, float defValue) {
            String string = getData(key, String.valueOf(defValue));
            return Float.valueOf(string);
        }

        public boolean getBoolean(String key, boolean defValue){
            String string = getData(key, String.valueOf(defValue));
            // Boolean.valueOf gives true only for "true" in any letter case; any other stored text
            // reads as false without throwing.
            return Boolean.valueOf(string);
        }

        public int getInt(String key, int defValue){
            String string = getData(key, String.valueOf(defValue));
            return Integer.valueOf(string);
        }
    }

    public class Editor{
        /**
         * Holds one pending pair: each put overwrites both the key and value entries, so commit
         * stores the pair from the latest put.
         */
        private ContentValues values = new ContentValues();

        private void apply() {
            putData(values);
        }
        public void commit() {
            apply();
        }

        public Editor putString(String key,String value){
            values.put(MultiProcessPrefsSqlHelper.KEY_ID, key);
            values.put(MultiProcessPrefsSqlHelper.VALUE_ID, value);
            return this;
        }
        public Editor putLong(String key, long value){
            // Numbers and booleans are stored as their String.valueOf text, which the typed
            // getters parse back.
            putString(key, String.valueOf(value));
            return this;
        }

        public Editor putBoolean(String key, boolean value){
            putString(key, String.valueOf(value));
            return this;
        }

        public Editor putInt(String key, int value){
            putString(key, String.valueOf(value));
            return this;
        }

        public Editor putFloat(String key, float value) {
            putString(key, String.valueOf(value));
            return this;
        }
    }

}
