/*
 * Applies the delayed trigger to Wi-Fi: stored work waits for Wi-Fi to connect, either listening
 * for Wi-Fi state broadcasts or polling through the retry alarm.
 */
package com.dalrito.sdk.scheduling;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dalrito.sdk.SdkConfig;
import com.dalrito.sdk.StatusCode;

public class WifiTrigger extends DelayedTrigger
{
   
   public WifiTrigger(Context context, TriggerHandler callback)
   {
      super(context, callback, StatusCode.CODE_10005, StatusCode.CODE_10006, StatusCode.CODE_10011, SdkConfig.getInstance().wifiRetryDelay);
   }

   @Override
   public boolean isActive()
   {
      // Without the network state permission the connection is assumed to be up.
      if (context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) != 0)
         return true;
      ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      // Network type 1 is ConnectivityManager.TYPE_WIFI, so only the Wi-Fi network's own state
      // counts.
      return manager.getNetworkInfo(1).isConnected();
   }
   
   @Override
   public int getTriggerType()
   {
      return 6;
   }
   
   @Override
   protected boolean shouldFire(boolean isScheduled, Intent intent)
   {
      // A null intent, as matchesAndRun passes on a retry, is answered by polling the current
      // state; a broadcast is judged by its NetworkInfo extra.
      if (intent == null)
         return isActive();
      return NetworkTrigger.hasConnectedExtra(intent);
   }

   @Override
   protected IntentFilter createFilter()
   {
      return new IntentFilter("android.net.wifi.STATE_CHANGE");
   }
}
