package com.dalrito.sdk;

import android.app.IntentService;
import android.content.Intent;
import android.util.SparseArray;

import com.dalrito.sdk.scheduling.BroadcastTrigger;
import com.dalrito.sdk.util.DiagnosticLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Background worker of the SDK. It appends dispatched events (extras EDB: store ordinal, ED: data) to
 * the store's file, one per line, stores trigger reports likewise, and routes alarms (extra SC) to the
 * trigger registered for the code.
 */
public class SdkService extends IntentService
{
   static final String EXTRA_REPORT_CODE = "RC";
   static final String EXTRA_REPORT_WAIT = "RW";

   public SdkService()
   {
      super("SdkService");
   }

   @Override
   protected void onHandleIntent(Intent intent)
   {
      if (intent == null)
         return;
      // The service can start in a fresh process, so the config is set up before use. init is a
      // no-op when done already.
      SdkConfig.init(this);
      // Checked in this order. An intent carrying several of these extras is handled only by the
      // first match.
      if (intent.hasExtra("ED"))
         append(EventStore.values()[intent.getIntExtra("EDB", 0)], intent.getStringExtra("ED"));
      else if (intent.hasExtra(EXTRA_REPORT_CODE))
         append(EventStore.EVENTS, "{\"tc\":" + intent.getIntExtra(EXTRA_REPORT_CODE, 0) + ",\"tw\":" + intent.getLongExtra(EXTRA_REPORT_WAIT, 0L) + "}");
      else if (intent.hasExtra(AlarmScheduler.EXTRA_CODE))
         onAlarm(StatusCode.fromCode(intent.getIntExtra(AlarmScheduler.EXTRA_CODE, 0)));
   }

   private void onAlarm(StatusCode code)
   {
      if (code == null)
         return;
      SparseArray triggers = SdkConfig.getInstance().triggers;
      BroadcastTrigger trigger = (BroadcastTrigger)triggers.get(code.getCode());
      try
      {
         // An alarm with no registered trigger, or one its trigger declines, is only logged.
         if (trigger == null || !trigger.matchesAndRun(code))
            DiagnosticLog.log(4, 71, new Object[] { code.getLabel() });
      }
      catch (SdkException e)
      {
         DiagnosticLog.log(4, 72, new Object[] { code.getLabel(), e });
      }
   }

   /**
    * Returns the file that holds a store's events.
    */
   public File getStoreFile(EventStore store)
   {
      // For example, INSTALLS maps to dalrito_installs.log in the app's files directory.
      return new File(getFilesDir(), "dalrito_" + store.name().toLowerCase() + ".log");
   }

   private void append(EventStore store, String data)
   {
      OutputStream out = null;
      try
      {
         // true opens the file in append mode. The file is created on the first write.
         out = new FileOutputStream(getStoreFile(store), true);
         // Each record is one UTF-8 line, so data must not contain a newline or it splits into two
         // records.
         out.write((data + "\n").getBytes("UTF-8"));
      }
      catch (IOException e)
      {
         // A failed write loses this record. It is logged, not retried.
         DiagnosticLog.log(4, 73, new Object[] { store, e });
      }
      finally
      {
         if (out != null)
            try
            {
               out.close();
            }
            catch (IOException ignored)
            {
            }
      }
   }
}
