/*
 * Wraps one pending row read back from the database, turning its stored code into a StatusCode.
 */
package com.dalrito.sdk.scheduling;

import android.os.SystemClock;

import com.dalrito.sdk.StatusCode;

public class PendingEntry
{
   private final int id;
   private final StatusCode trigger;
   private final long timestamp;
   private final long delay;
   
   public PendingEntry(int id, int trigger, long timestamp, long actualTime, long delay)
   {
      this.id = id;
      this.trigger = StatusCode.fromCode(trigger);
      this.timestamp = timestamp;
      this.delay = delay;
   }

   public long getRemainingSeconds()
   {
      // Deadline minus delay is the row's start, so this gives whole seconds since then, e.g.
      // deadline 1,060,000, delay 60,000 and now 1,045,500 give 45.
      long actualDelay = SystemClock.elapsedRealtime() - (timestamp - delay);
      return actualDelay / 1000L;
   }
   
   public int getId()
   {
      return id;
   }
   
   public StatusCode getTrigger()
   {
      return trigger;
   }
}
