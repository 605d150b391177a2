package com.dalrito.sdk.referrer;

import android.content.Context;
import android.content.Intent;

import com.dalrito.sdk.SdkConfig;

/**
 * Tells the app's own receivers of the install referrer with a package-local broadcast.
 */
public class ReferrerDispatcher
{
   public static final String ACTION = "com.dalrito.sdk.REFERRER";

   private ReferrerDispatcher()
   {
   }

   public static void dispatch(String referrer)
   {
      Context context = SdkConfig.getInstance().getContext();
      // setPackage limits delivery to this app's receivers. SdkConfig.init must have run, or
      // getInstance throws.
      context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName()).putExtra("referrer", referrer));
   }
}
