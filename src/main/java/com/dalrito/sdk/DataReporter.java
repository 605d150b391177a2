package com.dalrito.sdk;

import android.content.Context;
import android.content.Intent;

import com.dalrito.sdk.util.DiagnosticLog;

/**
 * Reports that the work waiting on a status code ran, and how many seconds it waited, to SdkService,
 * which stores the report with the events.
 */
public class DataReporter
{
   private static DataReporter instance;

   private final Context context;

   private DataReporter(Context context)
   {
      this.context = context;
   }

   /**
    * Only the first caller's context is kept. Later contexts are ignored. The application context
    * is stored so the singleton holds no activity.
    */
   public static synchronized DataReporter getInstance(Context context)
   {
      if (instance == null)
         instance = new DataReporter(context.getApplicationContext() != null ? context.getApplicationContext() : context);
      return instance;
   }

   public void report(StatusCode trigger, long waitedSeconds)
   {
      DiagnosticLog.log(4, 70, new Object[] { trigger.getLabel(), waitedSeconds });
      Intent intent = new Intent(context, SdkService.class);
      intent.putExtra(SdkService.EXTRA_REPORT_CODE, trigger.getCode());
      intent.putExtra(SdkService.EXTRA_REPORT_WAIT, waitedSeconds);
      // SdkService appends the report as {"tc":code,"tw":seconds} to the EVENTS store.
      context.startService(intent);
   }
}
