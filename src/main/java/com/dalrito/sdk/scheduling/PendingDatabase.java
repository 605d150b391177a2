/*
 * Stores pending trigger work in a SQLite file with two tables. PM holds one row per piece of
 * work: its queue id (di), its status code (mc), and the two times and the delay that callers pass
 * to insert. CM holds one checkpoint value per queue. All access goes through one shared helper,
 * and lookups return -1 or an empty list when no row matches.
 */
package com.dalrito.sdk.scheduling;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalrito.sdk.StatusCode;
import com.dalrito.sdk.util.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class PendingDatabase extends SQLiteOpenHelper
{
   
   private static PendingDatabase instance = null;
   
   private PendingDatabase(Context context)
   {
      super(context, "pd.db", null, 1);
   }

   /**
    * Created on first use and reused afterwards; the context of the first call is the one kept.
    */
   public static PendingDatabase getInstance(Context context)
   {
      if (instance == null)
         instance = new PendingDatabase(context);
      return instance;
   }

   /**
    * close leaves the instance in place, and SQLiteOpenHelper reopens the database on the next
    * read or write.
    */
   public static void closeInstance()
   {
      if (instance != null)
         instance.close();
   }
   
   public boolean hasEntries(int type)
   {
      return existsFor("di", type);
   }
   
   public long getNextTime(int type)
   {
      // Earliest deadline for the queue, or -1 when it has no rows.
      return queryMin(type, "mt", -1L);
   }
   
   public long getNextCompleted(int type)
   {
      return queryMin(type, "mct", -1L);
   }

   /**
    * Rows whose stored hold is at most the given value, e.g. elapsed 30,000 returns holds of 0 and
    * 30,000 but not 45,000.
    */
   public List getReadyEntries(int type, long elapsed)
   {
      return queryEntries(QueryBuilder.create().equal("di", type).and().atMost("mct", elapsed));
   }
   
   /**
    * Rows whose deadline is at or before the given time.
    */
   public List getDueEntries(int type, long elapsed)
   {
      return queryEntries(QueryBuilder.create().equal("di", type).and().atMost("mt", elapsed));
   }
   
   public List getEntries(int type)
   {
      return queryEntries(QueryBuilder.create().equal("di", type));
   }
   
   public void remove(PendingEntry entry)
   {
      // Deletes by primary key, so only the row this entry was read from is removed.
      String whereClause = QueryBuilder.whereEquals("_id", entry.getId());
      getWritableDatabase().delete("PM", whereClause, null);
   }
   
   public void insert(int type, StatusCode trigger, long expectedTime, long actualTime, long remaining)
   {
      ContentValues values = new ContentValues();
      values.put("di", type);
      values.put("mc", trigger.getCode());
      values.put("mt", expectedTime);
      values.put("mct", actualTime);
      values.put("mtd", remaining);
      getWritableDatabase().insert("PM", null, values);
   }
   
   public void incrementTime(int type, long elapsed)
   {
      StringBuilder buffer = new StringBuilder();
      buffer.append("UPDATE ").append("PM");
      // Adds the value to every deadline of the queue in one UPDATE without reading rows back;
      // both operands are numbers, so the built SQL holds only digits and a possible minus sign.
      buffer.append(" SET ").append("mt").append('=').append("mt").append('+').append(elapsed);
      buffer.append(" WHERE ").append("di").append('=').append(type);
      getWritableDatabase().execSQL(buffer.toString());
   }

   public boolean exists(int type, StatusCode trigger)
   {
      QueryBuilder whereClause = QueryBuilder.create().equal("di", type).and().equal("mc", trigger.getCode());
      // Limited to one row, since only existence matters.
      Cursor c = getReadableDatabase().query(false, "PM", new String[] { "_id" }, whereClause.toString(), null, null, null, null, "1");
      try
      {
         if (c.moveToNext())
            return true;
         return false;
      }
      finally
      {
         c.close();
      }
   }

   public boolean hasTrigger(StatusCode trigger)
   {
      return existsFor("mc", trigger.getCode());
   }

   public void saveCheckpoint(int type, long elapsed)
   {
      ContentValues values = new ContentValues();
      values.put("di", type);
      values.put("cm", elapsed);
      // With CONFLICT_REPLACE, an insert that clashes with an existing row on a unique column
      // replaces that row rather than failing.
      getWritableDatabase().insertWithOnConflict("CM", null, values, SQLiteDatabase.CONFLICT_REPLACE);
   }

   public void clearCheckpoint(int type)
   {
      String whereClause = QueryBuilder.whereEquals("di", type);
      getWritableDatabase().delete("CM", whereClause, null);
   }
   
   public long getCheckpoint(int type)
   {
      Cursor c = getReadableDatabase().query(false, "CM", new String[] { "cm" }, QueryBuilder.whereEquals("di", type), null, null, null, null, null);
      try
      {
         // No row gives -1, which DelayedTrigger reads as idle; stored values such as the -2
         // waiting marker come back as written.
         if (c.moveToNext())
            return c.getLong(0);
         return -1L;
      }
      finally
      {
         c.close();
      }
   }

   public void clearAll()
   {
      SQLiteDatabase db = getWritableDatabase();
      // One transaction, so both tables are emptied together or neither is.
      db.beginTransaction();
      try
      {
         db.delete("PM", null, null);
         db.delete("CM", null, null);
         db.setTransactionSuccessful();
      }
      finally
      {
         db.endTransaction();
      }
   }
   
   @Override
   public void onCreate(SQLiteDatabase db)
   {
      // Both tables are created in one transaction, so a failure leaves neither half-made.
      db.beginTransaction();
      try
      {
         PendingTable.create(db);
         CheckpointTable.create(db);
         db.setTransactionSuccessful();
      }
      finally
      {
         db.endTransaction();
      }
   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
   {
      db.beginTransaction();
      try
      {
         PendingTable.upgrade(db, oldVersion, newVersion);
         CheckpointTable.upgrade(db, oldVersion, newVersion);
         db.setTransactionSuccessful();
      }
      finally
      {
         db.endTransaction();
      }
   }

   private List queryEntries(QueryBuilder whereClause)
   {
      // Column order matches the PendingEntry constructor: id, code, deadline, hold, delay.
      Cursor c = getReadableDatabase().query(false, "PM", new String[] { "_id", "mc", "mt", "mct", "mtd" }, whereClause.toString(), null, null, null, null, null);
      List entries = new ArrayList();
      try
      {
         while (c.moveToNext())
            entries.add(new PendingEntry(c.getInt(0), c.getInt(1), c.getLong(2), c.getLong(3), c.getLong(4)));
      }
      finally
      {
         c.close();
      }
      return entries;
   }
   
   private long queryMin(int type, String field, long defValue)
   {
      Cursor c = getReadableDatabase().query(false, "PM", new String[] { "MIN(" + field + ")" }, QueryBuilder.whereEquals("di", type), null, null, null, null, null);
      try
      {
         // An aggregate without grouping always yields one row, holding NULL when nothing matches,
         // so moveToNext needs no check and NULL maps to defValue.
         c.moveToNext();
         if (c.isNull(0))
            return defValue;
         return c.getLong(0);
      }
      finally
      {
         c.close();
      }
   }
   
   private boolean existsFor(String field, int type)
   {
      Cursor c = getReadableDatabase().query(false, "PM", new String[] { "_id" }, QueryBuilder.whereEquals(field, type), null, null, null, null, "1");
      try
      {
         if (c.moveToNext())
            return true;
         return false;
      }
      finally
      {
         c.close();
      }
   }
}
