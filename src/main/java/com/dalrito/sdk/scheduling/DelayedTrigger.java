/*
 * Holds back reported work until either a deadline passes or a condition has held long enough,
 * keeping each piece of work as a row in PendingDatabase under primaryId. schedule stores a
 * deadline in elapsed-realtime milliseconds and a required hold, and arms the primary alarm for
 * the earliest deadline. The checkpoint moves from no row (idle), to the -2 waiting marker while
 * listening, to the time the condition began, which onIntent sets before arming the secondary
 * alarm for the shortest hold. The primary alarm reports overdue rows unconditionally; the
 * secondary alarm reports rows whose hold has elapsed, if the handler agrees.
 */
package com.dalrito.sdk.scheduling;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.dalrito.sdk.AlarmScheduler;
import com.dalrito.sdk.DataReporter;
import com.dalrito.sdk.LongPreference;
import com.dalrito.sdk.SdkConfig;
import com.dalrito.sdk.SdkException;
import com.dalrito.sdk.StatusCode;
import com.dalrito.sdk.util.Analytics;

import java.util.List;

public abstract class DelayedTrigger extends BroadcastTrigger
{
   
   public DelayedTrigger(Context context, TriggerHandler callback, StatusCode primaryTrigger, StatusCode secondaryTrigger, StatusCode retryTrigger, LongPreference retryDelay)
   {
      super(context, callback, primaryTrigger, secondaryTrigger, retryTrigger, retryDelay);
   }
   
   @Override
   public void onStateChange(boolean isOnline, long elapsed) throws SdkException
   {
      PendingDatabase db = PendingDatabase.getInstance(context);
      if (db.hasEntries(primaryId) && !AlarmScheduler.isScheduled(context, retryTrigger))
      {
         if (!isOnline)
         {
            AlarmScheduler.cancelAlarm(context, primaryTrigger);
            AlarmScheduler.cancelAlarm(context, secondaryTrigger);
         }
         boolean isActive = isActive();
         // True when the condition is absent, or when it is present but flushAll stopped at a
         // refused row; only a complete flush skips the steps below.
         if (isActive ? !flushAll() : !isActive)
         {
            db.clearCheckpoint(primaryId);
            if (isOnline)
               db.incrementTime(primaryId, SystemClock.elapsedRealtime() - elapsed);
            if (hasPending())
               rescheduleAfterDelay();
         }
      }
   }

   @Override
   public void onIntent(Intent intent) throws SdkException
   {
      PendingDatabase db = PendingDatabase.getInstance(context);
      long actualTime = db.getCheckpoint(primaryId);
      // -1 means no checkpoint is stored, -2 is the waiting marker
      if (actualTime != -1L)
      {
         boolean isScheduled = actualTime != -2L;
         // When the condition appears while waiting, the current time becomes the start of the
         // hold and the secondary alarm is set for the shortest hold; when already counting,
         // nothing changes.
         if (shouldFire(isScheduled, intent))
         {
            if (!isScheduled)
            {
               long nextTime = db.getNextCompleted(primaryId);
               if (nextTime == -1L)
               {
                  AlarmScheduler.cancelAlarm(context, primaryTrigger);
                  cancel();
               }
               else
               {
                  long elapsed = SystemClock.elapsedRealtime();
                  db.saveCheckpoint(primaryId, elapsed);
                  AlarmScheduler.scheduleAlarm(context, secondaryTrigger, nextTime);
               }
            }
         }
         else
         {
            // The condition went away while counting, so the hold goes back to waiting and its
            // alarm is cancelled.
            if (isScheduled)
               markExpired();
         }
      }
   }

   @Override
   public boolean matchesAndRun(StatusCode trigger) throws SdkException
   {
      if (!super.matchesAndRun(trigger))
      {
         if (trigger == primaryTrigger)
         {
            scheduleFollowUp();
            return true;
         }
         if (trigger == secondaryTrigger)
         {
            flushDue();
            return true;
         }
         return false;
      }
      return true;
   }

   public void schedule(StatusCode trigger, long delay, long checkpoint) throws SdkException
   {
      // When the condition already holds and the handler accepts, the work is reported at once
      // with 0 and nothing is stored.
      if (isActive() && callback.onCheck(trigger, true))
         DataReporter.getInstance(context).report(trigger, 0L);
      else
      {
         PendingDatabase db = PendingDatabase.getInstance(context);
         long scheduledTime = delay + SystemClock.elapsedRealtime();
         long currentTime = db.getNextTime(primaryId);
         // In mode 0 the checkpoint argument is kept as the hold the condition must last;
         // otherwise the hold is 0, so the row is ready as soon as counting starts.
         db.insert(primaryId, trigger, scheduledTime, ((Integer)SdkConfig.getInstance().triggerMode.get()).intValue() == 0 ? checkpoint : 0L, delay);
         if (currentTime == -1L)
         {
            AlarmScheduler.scheduleAlarm(context, primaryTrigger, delay);
            rescheduleAfterDelay();
         }
         else
         {
            // A sooner deadline moves the alarm, e.g. delay 60,000 at now 1,000,000 gives
            // 1,060,000, which beats a stored earliest 1,200,000.
            if (scheduledTime < currentTime)
               AlarmScheduler.scheduleAlarm(context, primaryTrigger, delay);
         }
      }
   }

   protected abstract boolean shouldFire(boolean isScheduled, Intent intent);
   
   private void flushDue() throws SdkException
   {
      PendingDatabase db = PendingDatabase.getInstance(context);
      long actualTime = db.getCheckpoint(primaryId);
      if (actualTime != -2L && actualTime != -1L)
      {
         DataReporter reporter = DataReporter.getInstance(context);
         long elapsed = SystemClock.elapsedRealtime();
         // How long the condition has held, e.g. now 90,000 minus start 60,000 gives 30,000, so
         // rows with a hold up to 30,000 are ready.
         long actualElapsed = elapsed - actualTime;
         List dueEntries = db.getReadyEntries(primaryId, actualElapsed);
         for (PendingEntry entry : (List<PendingEntry>)dueEntries)
         {
            StatusCode trigger = entry.getTrigger();
            Analytics.trackTrigger(getTriggerType(), 7, trigger.getLabel());
            if (callback.onCheck(trigger, true))
            {
               reporter.report(trigger, entry.getRemainingSeconds());
               db.remove(entry);
            }
            else
            {
               // A refusal ends the pass and returns to waiting, leaving this row and the rest
               // stored.
               markExpired();
               return;
            }
         }
         long nextDue = db.getNextCompleted(primaryId);
         if (nextDue == -1L)
         {
            cancel();
            AlarmScheduler.cancelAlarm(context, primaryTrigger);
         }
         else
         {
            // Fires after the shortest remaining hold, e.g. a 45,000 hold with 30,000 already held
            // fires in 15,000.
            AlarmScheduler.scheduleAlarm(context, secondaryTrigger, nextDue - actualElapsed);
         }
      }
   }

   private void scheduleFollowUp() throws SdkException
   {
      if (!hasPending())
      {
         cancel();
         AlarmScheduler.cancelAlarm(context, secondaryTrigger);
      }
   }

   private boolean hasPending() throws SdkException
   {
      PendingDatabase db = PendingDatabase.getInstance(context);
      DataReporter reporter = DataReporter.getInstance(context);
      long elapsed = SystemClock.elapsedRealtime();
      // Overdue rows are reported whatever onCheck returns, then removed.
      List dueEntries = db.getDueEntries(primaryId, elapsed);
      for (PendingEntry entry : (List<PendingEntry>)dueEntries)
      {
         StatusCode trigger = entry.getTrigger();
         Analytics.trackTrigger(getTriggerType(), 8, trigger.getLabel());
         reporter.report(trigger, entry.getRemainingSeconds());
         callback.onCheck(trigger, false);
         db.remove(entry);
      }
      long nextTime = db.getNextTime(primaryId);
      if (nextTime != -1L)
      {
         // Returns true while rows remain, arming the deadline alarm for the earliest one if none
         // is set.
         if (!AlarmScheduler.isScheduled(context, primaryTrigger))
            AlarmScheduler.scheduleAlarm(context, primaryTrigger, nextTime - SystemClock.elapsedRealtime());
         return true;
      }
      return false;
   }
   
   private boolean flushAll() throws SdkException
   {
      PendingDatabase db = PendingDatabase.getInstance(context);
      DataReporter reporter = DataReporter.getInstance(context);
      db.clearCheckpoint(primaryId);
      for (PendingEntry entry : (List<PendingEntry>)db.getEntries(primaryId))
      {
         StatusCode trigger = entry.getTrigger();
         Analytics.trackTrigger(getTriggerType(), 9, entry.getTrigger().getLabel());
         // Stops at the first refused row and returns false, leaving it and later rows stored;
         // true means every row was reported.
         if (callback.onCheck(trigger, true))
         {
            reporter.report(trigger, entry.getRemainingSeconds());
            db.remove(entry);
         }
         else
            return false;
      }
      return true;
   }
   
   /**
    * Sets the waiting marker and arms the receiver or retry alarm, so the trigger hears when the
    * condition appears.
    */
   private void rescheduleAfterDelay() throws SdkException
   {
      PendingDatabase.getInstance(context).saveCheckpoint(primaryId, -2L);
      register();
   }
   
   private void markExpired() throws SdkException
   {
      PendingDatabase.getInstance(context).saveCheckpoint(primaryId, -2L);
      AlarmScheduler.cancelAlarm(context, secondaryTrigger);
   }
   
   /**
    * Returns to idle: disarms both mechanisms and deletes the checkpoint, which getCheckpoint then
    * reads as -1.
    */
   private void cancel() throws SdkException
   {
      unregister();
      PendingDatabase.getInstance(context).clearCheckpoint(primaryId);
   }
}
