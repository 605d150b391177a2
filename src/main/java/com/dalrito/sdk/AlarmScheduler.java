package com.dalrito.sdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Alarms that wake SdkService with a status code. One alarm per code: setting it again replaces it.
 * Delays are milliseconds from now on the elapsedRealtime clock.
 */
public class AlarmScheduler
{
   static final String EXTRA_CODE = "SC";

   /**
    * Static methods only.
    */
   private AlarmScheduler()
   {
   }

   public static void scheduleAlarm(Context context, StatusCode code, long delay)
   {
      // Elapsed realtime counts time asleep, and the WAKEUP type wakes the device when due.
      setAlarm(context, code, delay, AlarmManager.ELAPSED_REALTIME_WAKEUP);
   }

   public static void setAlarm(Context context, StatusCode code, long delay, int type)
   {
      // FLAG_UPDATE_CURRENT reuses the same PendingIntent for a code. Setting an alarm with it
      // replaces any earlier alarm for that code.
      PendingIntent intent = pendingIntent(context, code, PendingIntent.FLAG_UPDATE_CURRENT);
      // A negative delay is treated as due now.
      alarmManager(context).set(type, SystemClock.elapsedRealtime() + Math.max(0L, delay), intent);
   }

   public static boolean isScheduled(Context context, StatusCode code)
   {
      return pendingIntent(context, code, PendingIntent.FLAG_NO_CREATE) != null;
   }

   public static void cancelAlarm(Context context, StatusCode code)
   {
      // FLAG_NO_CREATE returns null when no alarm exists for the code, so cancelling an unset
      // alarm does nothing.
      PendingIntent intent = pendingIntent(context, code, PendingIntent.FLAG_NO_CREATE);
      if (intent != null)
      {
         alarmManager(context).cancel(intent);
         // Also cancels the PendingIntent itself, so isScheduled reports false afterwards.
         intent.cancel();
      }
   }

   private static AlarmManager alarmManager(Context context)
   {
      return (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
   }

   private static PendingIntent pendingIntent(Context context, StatusCode code, int flags)
   {
      Intent intent = new Intent(context, SdkService.class).putExtra(EXTRA_CODE, code.getCode());
      // The code serves both as request code and as extra, so each code has its own PendingIntent.
      // Recent Android versions require the mutability flag.
      return PendingIntent.getService(context, code.getCode(), intent, flags | PendingIntent.FLAG_IMMUTABLE);
   }
}
