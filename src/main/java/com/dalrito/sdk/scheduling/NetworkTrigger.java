/*
 * Holds back work while there is no network connection and replays it once the connection returns.
 * queueNetwork and queueMobile store a row under the primary or secondary code, but only while
 * offline, and they arm the receiver or retry alarm. Once connected, onIntent and onStateChange
 * flush both queues, running onAction for primary rows and onCheck for secondary rows.
 */
package com.dalrito.sdk.scheduling;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalrito.sdk.SdkConfig;
import com.dalrito.sdk.SdkException;
import com.dalrito.sdk.StatusCode;
import com.dalrito.sdk.util.Analytics;
import com.dalrito.sdk.util.DiagnosticLog;

import java.util.List;

public class NetworkTrigger extends BroadcastTrigger
{
   public NetworkTrigger(Context context, TriggerHandler callback)
   {
      super(context, callback, StatusCode.CODE_10001, StatusCode.CODE_10002, StatusCode.CODE_10009, SdkConfig.getInstance().networkRetryDelay);
   }

   public static boolean hasConnectedExtra(Intent intent)
   {
      // Reads the NetworkInfo extra carried by the connectivity broadcast; a missing extra counts
      // as not connected.
      NetworkInfo info = (NetworkInfo)intent.getParcelableExtra("networkInfo");
      return info != null && info.isConnected();
   }

   public boolean queueNetwork(StatusCode trigger) throws SdkException
   {
      return enqueue(primaryId, trigger);
   }

   public boolean queueMobile(StatusCode trigger) throws SdkException
   {
      return enqueue(secondaryId, trigger);
   }
   
   @Override
   public void onStateChange(boolean isOnline, long elapsed) throws SdkException
   {
      // With nothing queued a state change does nothing; otherwise it flushes now or arms to wait
      // for a connection.
      if (hasQueued())
      {
         if (isActive())
            flushQueued();
         else
            register();
      }
   }
   
   @Override
   public boolean isActive()
   {
      // Without the network state permission the connection is assumed to be up.
      if (context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) != 0)
         return true;
      ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = manager.getActiveNetworkInfo();
      // A null active network counts as offline.
      return info != null && info.isConnected();
   }
   
   @Override
   public void onIntent(Intent intent) throws SdkException
   {
      // A null intent, as matchesAndRun passes on a retry, leaves only the live connection state
      // to decide.
      if ((intent != null && hasConnectedExtra(intent)) || isActive())
      {
         unregister();
         flushQueued();
      }
   }

   @Override
   protected IntentFilter createFilter()
   {
      return new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
   }
   
   @Override
   public int getTriggerType()
   {
      // The same value flushQueued passes to Analytics for this trigger.
      return 4;
   }
   
   private boolean enqueue(int type, StatusCode trigger) throws SdkException
   {
      // Returns true when the work is queued or was already queued, and false when online, leaving
      // the work to the caller.
      if (!isActive())
      {
         DiagnosticLog.log(4, 66, new Object[] { trigger.getLabel() });
         PendingDatabase db = PendingDatabase.getInstance(context);
         // The same code under the same queue is not stored twice.
         if (db.exists(type, trigger))
            return true;
         // register() does nothing while already armed. A flush unregisters first, so work its
         // callbacks queue again re-arms even while other entries are still queued.
         register();
         db.insert(type, trigger, 0L, 0L, 0L);
         return true;
      }
      return false;
   }

   private void flushQueued() throws SdkException
   {
      PendingDatabase db = PendingDatabase.getInstance(context);
      // Primary entries run their action, and secondary entries only their check. Each row is
      // removed before its callback, so a callback can queue the same work again, and an
      // exception keeps the rest queued.
      for (PendingEntry entry : (List<PendingEntry>)db.getEntries(primaryId))
      {
         Analytics.trackTrigger(4, 9, entry.getTrigger().getLabel());
         db.remove(entry);
         callback.onAction(entry.getTrigger(), null);
      }
      for (PendingEntry entry : (List<PendingEntry>)db.getEntries(secondaryId))
      {
         Analytics.trackTrigger(4, 9, entry.getTrigger().getLabel());
         db.remove(entry);
         callback.onCheck(entry.getTrigger(), false);
      }
   }

   private boolean hasQueued()
   {
      PendingDatabase db = PendingDatabase.getInstance(context);
      // True when either queue has a row, checking the primary queue first.
      return db.hasEntries(primaryId) ? true : db.hasEntries(secondaryId);
   }
}
