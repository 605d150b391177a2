package com.dalrito.sdk.referrer;

import android.content.Context;

import com.dalrito.sdk.SdkConfig;

/**
 * Keeps the install referrer in the SDK's context preferences.
 */
public class ReferrerStore
{
   private ReferrerStore()
   {
   }

   public static void save(String referrer)
   {
      // apply updates memory at once and writes to disk later, so an immediate load sees the
      // value.
      SdkConfig.getInstance().getContext().getSharedPreferences("dalrito_referrer", Context.MODE_PRIVATE).edit().putString("referrer", referrer).apply();
   }

   public static String load(Context context)
   {
      // Returns null when nothing was saved. This uses the given context, not the config, so it
      // works before init.
      return context.getSharedPreferences("dalrito_referrer", Context.MODE_PRIVATE).getString("referrer", null);
   }
}
