/*
 * Base for a trigger that waits for a condition by arming either a broadcast receiver or a retry
 * alarm, chosen by the SDK's triggerMode preference. Broadcasts go straight to the TriggerHandler.
 * When matchesAndRun gets the retry code, it runs onIntent(null) if isActive is true and re-arms
 * otherwise. Because the constructor subscribes to triggerMode, storing a new mode calls refresh,
 * which moves an armed trigger over to the new mechanism.
 */
package com.dalrito.sdk.scheduling;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.SparseArray;

import com.dalrito.sdk.AlarmScheduler;
import com.dalrito.sdk.LongPreference;
import com.dalrito.sdk.SdkConfig;
import com.dalrito.sdk.SdkException;
import com.dalrito.sdk.StatusCode;
import com.dalrito.sdk.PreferenceListener;
import com.dalrito.sdk.util.Analytics;

public abstract class BroadcastTrigger extends BroadcastReceiver implements PreferenceListener
{
   protected final Context context;
   protected final TriggerHandler callback;
   protected final StatusCode primaryTrigger;
   protected final int primaryId;
   protected final StatusCode secondaryTrigger;
   protected final int secondaryId;
   protected final StatusCode retryTrigger;
   protected final LongPreference retryDelay;
   private boolean registered;
   
   public BroadcastTrigger(Context context, TriggerHandler callback, StatusCode primaryTrigger, StatusCode secondaryTrigger, StatusCode retryTrigger, LongPreference retryDelay)
   {
      this.context = context;
      this.callback = callback;
      this.primaryTrigger = primaryTrigger;
      primaryId = this.primaryTrigger.getCode();
      this.secondaryTrigger = secondaryTrigger;
      secondaryId = this.secondaryTrigger.getCode();
      this.retryTrigger = retryTrigger;
      this.retryDelay = retryDelay;
      registered = false;
      SdkConfig.getInstance().triggerMode.addListener(this);
   }

   @Override
   public final void onReceive(Context context, Intent intent)
   {
      Analytics.track(getTriggerType(), 1);
      callback.onReceive(this, intent);
   }
   
   public abstract int getTriggerType();
   public abstract boolean isActive();
   public abstract void onIntent(Intent intent) throws SdkException;
   public abstract void onStateChange(boolean isOnline, long elapsed) throws SdkException;
   
   protected abstract IntentFilter createFilter();
   
   /**
    * Handles only the retry code and returns true for it, so subclasses can try their own codes
    * when this returns false.
    */
   public boolean matchesAndRun(StatusCode trigger) throws SdkException
   {
      if (trigger == retryTrigger)
      {
         if (isActive())
            onIntent(null);
         else
            register();
         return true;
      }
      return false;
   }
   
   public void unregister() throws SdkException
   {
      if (registered)
      {
         Analytics.track(getTriggerType(), 2);
         context.unregisterReceiver(this);
         registered = false;
      }
      // Runs in both modes, so one call disarms whichever mechanism register used.
      if (AlarmScheduler.isScheduled(context, retryTrigger))
         AlarmScheduler.cancelAlarm(context, retryTrigger);
   }
   
   protected void register() throws SdkException
   {
      // Mode 0 listens with the receiver built from createFilter; any other mode sets a wakeup
      // alarm for retryTrigger after the delay stored in retryDelay.
      if (((Integer)SdkConfig.getInstance().triggerMode.get()).intValue() == 0)
      {
         // The registered flag keeps the receiver from being registered twice.
         if (!registered)
         {
            Analytics.track(getTriggerType(), 3);
            context.registerReceiver(this, createFilter());
            registered = true;
         }
      }
      else
      {
         if (!AlarmScheduler.isScheduled(context, retryTrigger))
            AlarmScheduler.setAlarm(context, retryTrigger, (Long)retryDelay.get(), AlarmManager.ELAPSED_REALTIME_WAKEUP);
      }
   }

   @Override
   public void refresh() throws SdkException
   {
      // Re-arms only when something is already armed, so a mode change does not start listening on
      // an idle trigger.
      if (registered || AlarmScheduler.isScheduled(context, retryTrigger))
      {
         unregister();
         register();
      }
   }

   /**
    * Maps all three codes to this trigger, so it can be found from any code it answers to.
    */
   public void registerIn(SparseArray targets)
   {
      targets.put(primaryId, this);
      targets.put(secondaryId, this);
      targets.put(retryTrigger.getCode(), this);
   }
}
