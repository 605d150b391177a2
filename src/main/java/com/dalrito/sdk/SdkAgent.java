package com.dalrito.sdk;

import android.content.Context;

import com.dalrito.sdk.scheduling.PendingDatabase;
import com.dalrito.sdk.util.DiagnosticLog;

/**
 * Entry point of the SDK for the app's lifecycle: appStarted sets the SDK up and sends the first
 * installation event once per install; appClosed releases the pending-work database.
 */
public class SdkAgent
{
   private static EventTracker tracker;

   private SdkAgent()
   {
   }

   public static synchronized void appStarted(Context context)
   {
      // init must come first, because the tracker is built from the config's context. A second
      // init returns the existing config.
      SdkConfig.init(context);
      if (tracker == null)
         tracker = new EventTracker(SdkConfig.getInstance().getContext());
      try
      {
         tracker.sendFirstInstallationEvent();
      }
      catch (PreferencesCommitException e)
      {
         // A failed commit is only logged, so startup goes on.
         DiagnosticLog.log(2, 10, new Object[] { e });
      }
   }

   public static synchronized void appClosed(Context context)
   {
      PendingDatabase.closeInstance();
   }

   /**
    * Null before appStarted.
    */
   public static EventTracker getEventTracker()
   {
      return tracker;
   }
}
