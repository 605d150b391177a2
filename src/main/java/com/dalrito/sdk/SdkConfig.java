package com.dalrito.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

/**
 * The SDK's settings: typed preferences kept in one SharedPreferences file, keyed by preference id,
 * and the triggers that alarms are routed to. Created once by init.
 */
public class SdkConfig
{
   private static SdkConfig instance;

   final Context context;
   final SharedPreferences preferences;
   final SparseArray<Preference> preferencesById = new SparseArray<Preference>();
   final int logCategory = 2;

   /** 0: triggers wait with a broadcast receiver; else with a retry alarm. */
   public final IntPreference triggerMode;
   public final LongPreference networkRetryDelay;
   public final LongPreference wifiRetryDelay;
   /** Status code to the trigger that handles its alarms (filled by BroadcastTrigger.registerIn). */
   public final SparseArray triggers = new SparseArray();

   private SdkConfig(Context context)
   {
      // The application context is kept so the singleton holds no activity.
      this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
      preferences = this.context.getSharedPreferences("dalrito_sdk", Context.MODE_PRIVATE);
      triggerMode = new IntPreference(this, 1, 0);
      // Defaults by preference id: 15 * 60 * 1000 = 900000 ms (15 minutes), and wifi 3600000 ms
      // (one hour). Ids 1-3 are the stored keys, so never reuse them.
      networkRetryDelay = new LongPreference(this, 2, 15 * 60 * 1000L);
      wifiRetryDelay = new LongPreference(this, 3, 60 * 60 * 1000L);
   }

   public static synchronized SdkConfig init(Context context)
   {
      // Only the first call's context is used. Later calls return the same instance.
      if (instance == null)
         instance = new SdkConfig(context);
      return instance;
   }

   /**
    * Throws IllegalStateException before init.
    */
   public static SdkConfig getInstance()
   {
      if (instance == null)
         throw new IllegalStateException("SdkConfig.init was not called");
      return instance;
   }

   public Context getContext()
   {
      return context;
   }
}
