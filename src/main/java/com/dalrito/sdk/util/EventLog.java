package com.dalrito.sdk.util;

import android.util.Log;

/**
 * Verbose log of the events the SDK sends.
 */
public class EventLog
{
   private EventLog()
   {
   }

   public static void write(int category, int code, String data)
   {
      // Writes only when the Dalrito tag allows VERBOSE, a lower threshold than DiagnosticLog's
      // DEBUG.
      if (Log.isLoggable("Dalrito", Log.VERBOSE))
         Log.v("Dalrito", category + "/" + code + " " + data);
   }
}
