package com.localytics.android;

import android.content.Context;

/**
 * Settings of the SDK read from the app's resources (localytics.xml): bool ll_background_service_enabled.
 */
class LocalyticsConfiguration
{
    /**
     * Loaded by LocalyticsDelegate.init. The setting reads false until then.
     */
    private static final LocalyticsConfiguration INSTANCE = new LocalyticsConfiguration();

    private boolean placesBackgroundServiceEnabled;

    static LocalyticsConfiguration getInstance()
    {
        return INSTANCE;
    }

    void load(Context context)
    {
        int id = context.getResources().getIdentifier("ll_background_service_enabled", "bool", context.getPackageName());
        // getIdentifier returns 0 when the resource is absent. The setting is then false.
        placesBackgroundServiceEnabled = id != 0 && context.getResources().getBoolean(id);
    }

    boolean isPlacesBackgroundServiceEnabled()
    {
        return placesBackgroundServiceEnabled;
    }
}
