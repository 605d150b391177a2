package com.localytics.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.Map;

/**
 * Static entry points of the SDK.
 */
public final class Localytics
{
    private Localytics()
    {
    }

    /**
     * Reads the app key from the manifest and opens/closes sessions with the app's activities.
     */
    public static void autoIntegrate(Application application)
    {
        // The callbacks' constructor initializes the delegate once. Sessions then follow activity
        // resume and pause.
        application.registerActivityLifecycleCallbacks(new LocalyticsActivityLifecycleCallbacks(application));
    }

    /**
     * Push messaging goes through the app's own push SDK; this only records the request.
     */
    public static void registerPush()
    {
        LocalyticsDelegate.get().logger.log(Logger.LogLevel.INFO, "Push registration requested");
    }

    /**
     * Tags the opening of a Localytics push (extra "ll") delivered to a running activity.
     */
    public static void onNewIntent(Activity activity, Intent intent)
    {
        // Intents without the "ll" extra are ignored, so other pushes are not tagged.
        if (intent != null && intent.hasExtra("ll"))
        {
            // init runs first in case the app was opened from the push before autoIntegrate. It
            // does nothing once set.
            LocalyticsDelegate.get().init(activity);
            LocalyticsDelegate.get().tagEvent("Localytics Push Opened", null);
        }
    }

    public static void setLoggingEnabled(boolean enabled)
    {
        LocalyticsDelegate.get().setLoggingEnabled(enabled);
    }

    public static void setAnalyticsListener(AnalyticsListenerAdapter listener)
    {
        LocalyticsDelegate.get().setAnalyticsListener(listener);
    }

    public static void setCustomDimension(int dimension, String value)
    {
        // Ignored until init has run, since there are no preferences to store it in. The same
        // holds for setCustomerId.
        LocalyticsDelegate.get().setCustomDimension(dimension, value);
    }

    public static void setCustomerId(String customerId)
    {
        LocalyticsDelegate.get().setCustomerId(customerId);
    }

    public static void tagEvent(String event, Map<String, String> attributes)
    {
        // Events may be tagged before init. They are queued but carry no customer id.
        LocalyticsDelegate.get().tagEvent(event, attributes);
    }

    public static void tagScreen(String screen)
    {
        LocalyticsDelegate.get().tagScreen(screen);
    }
}
