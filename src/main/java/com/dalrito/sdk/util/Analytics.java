package com.dalrito.sdk.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts what the triggers do: per trigger type and action (1 broadcast received, 2 unregistered,
 * 3 registered, 7-9 queued work run), optionally per status label.
 */
public class Analytics
{
   private static final Map<String, Integer> counts = new HashMap<String, Integer>();

   private Analytics()
   {
   }

   public static void track(int triggerType, int action)
   {
      count(triggerType + ":" + action);
   }

   public static void trackTrigger(int triggerType, int action, String label)
   {
      count(triggerType + ":" + action + ":" + label);
   }

   /**
    * Returns how often a key (as built by track or trackTrigger) was counted.
    */
   public static synchronized int getCount(String key)
   {
      Integer count = counts.get(key);
      return count == null ? 0 : count;
   }

   private static synchronized void count(String key)
   {
      counts.put(key, getCount(key) + 1);
      DiagnosticLog.log(5, 1, new Object[] { key });
   }
}
