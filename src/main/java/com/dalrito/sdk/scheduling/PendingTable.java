package com.dalrito.sdk.scheduling;

import android.database.sqlite.SQLiteDatabase;

/**
 * Table PM: queued work per trigger type (di), with its status code (mc), absolute due time (mt),
 * checkpoint-relative time (mct) and delay (mtd).
 */
class PendingTable
{
   static void create(SQLiteDatabase db)
   {
      // AUTOINCREMENT keeps _id from being reused after deletes, so ids follow insertion order.
      db.execSQL("CREATE TABLE PM (_id INTEGER PRIMARY KEY AUTOINCREMENT, di INTEGER NOT NULL, mc INTEGER NOT NULL, mt INTEGER, mct INTEGER, mtd INTEGER)");
   }

   static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion)
   {
      // An upgrade discards all queued work, and the table is rebuilt empty.
      db.execSQL("DROP TABLE IF EXISTS PM");
      create(db);
   }
}
