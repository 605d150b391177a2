package com.dalrito.sdk.scheduling;

import android.database.sqlite.SQLiteDatabase;

/**
 * Table CM: one checkpoint (cm) per trigger type (di).
 */
class CheckpointTable
{
   static void create(SQLiteDatabase db)
   {
      // di as the primary key allows only one checkpoint per trigger type.
      db.execSQL("CREATE TABLE CM (di INTEGER PRIMARY KEY, cm INTEGER)");
   }

   static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion)
   {
      // Any version change drops all checkpoints. Nothing is migrated.
      db.execSQL("DROP TABLE IF EXISTS CM");
      create(db);
   }
}
