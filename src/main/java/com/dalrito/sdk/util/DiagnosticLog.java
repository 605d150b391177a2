package com.dalrito.sdk.util;

import android.util.Log;

import java.util.Arrays;

/**
 * Debug log of the SDK: a category, a message number and its arguments.
 */
public class DiagnosticLog
{
   private DiagnosticLog()
   {
   }

   public static void log(int category, int code, Object[] args)
   {
      // Writes only when the Dalrito tag is loggable at DEBUG. Callers still build the args array.
      if (Log.isLoggable("Dalrito", Log.DEBUG))
         Log.d("Dalrito", category + "/" + code + " " + Arrays.toString(args));
   }
}
