package com.localytics.android;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.Task;

/**
 * Utility class to assist in determining whether an app's Play services related functionality should be enabled.
 *
 * Availability is determined once, by checking whether the relevant classes can be loaded.
 */
class PlayServicesUtils
{
    private static final boolean LOCATION_IN_CLASSPATH;
    private static final boolean GCM_IN_CLASSPATH;
    private static final boolean FCM_IN_CLASSPATH;
    private static final boolean ADVERTISING_IN_CLASSPATH;

    /**
     * Each flag is computed once when the class is first loaded, so a library added or removed
     * later in the process is never noticed.
     */
    static
    {
        boolean considered;

        considered = false;
        try
        {
            Class.forName("com.google.android.gms.gcm.GcmNetworkManager");
            considered = true;
        }
        catch (Throwable ignored) {}
        GCM_IN_CLASSPATH = considered;

        considered = false;
        try
        {
            Class.forName("com.google.firebase.iid.FirebaseInstanceId");
            considered = true;
        }
        catch (Throwable ignored) {}
        FCM_IN_CLASSPATH = considered;

        considered = false;
        try
        {
            Class.forName("com.google.android.gms.location.LocationServices");
            considered = true;
        }
        catch (Throwable ignored) {}
        LOCATION_IN_CLASSPATH = considered;

        considered = false;
        try
        {
            Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            considered = true;
        }
        catch (Throwable ignored) {}
        ADVERTISING_IN_CLASSPATH = considered;
    }

    // ------------------------------------------------------------------------------------------------
    // Public interface
    // ------------------------------------------------------------------------------------------------

    /**
     * @return whether the Google Play services location classes are on the classpath.
     */
    static boolean isLocationAvailable()
    {
        return LOCATION_IN_CLASSPATH;
    }

    /**
     * @return whether the GCM classes are on the classpath.
     */
    static boolean isGCMAvailable()
    {
        return GCM_IN_CLASSPATH;
    }

    /**
     * @return whether the FCM classes are on the classpath.
     */
    static boolean isFCMAvailable()
    {
        return FCM_IN_CLASSPATH;
    }

    /**
     * @return whether the Google advertising id classes are on the classpath.
     */
    static boolean isAdvertisingAvailable()
    {
        return ADVERTISING_IN_CLASSPATH;
    }

    /**
     * Schedules a one off task in GcmNetworkManager, replacing the current task if it exists. The task
     * is executed within 0 to 30 seconds after scheduling.
     *
     * @param context                  A non-null application context.
     * @param gcmTaskService           A GcmTaskService service class.
     * @param tag                      The constant tag to be used when scheduling a GcmTaskService.
     * @param networkState             The desired network state, one of GcmNetworkManager.NETWORK_STATE_*.
     * @param bundle                   The payload to be delivered to the GcmTaskService.
     * @param log                      The Logger that will record failure.
     */
    @SuppressWarnings("WeakerAccess")
    static void scheduleBackgroundTask(@NonNull Context context,
                                       @NonNull Class<? extends GcmTaskService> gcmTaskService,
                                       String tag,
                                       int networkState,
                                       Bundle bundle,
                                       Logger log)
    {
        // Play services must be both on the classpath and reported as SUCCESS on the device; a
        // device needing an update or with services disabled counts as unavailable.
        final boolean canUseNetworkManager = canUseGCMNetworkManager(context);
        final boolean isEnabledForBackground = LocalyticsConfiguration.getInstance().isPlacesBackgroundServiceEnabled();

        final boolean scheduled;
        // Short-circuit order matters: the manifest check, which takes the logger, runs only when
        // the network manager is usable.
        if (canUseNetworkManager && isServiceInManifest(context, gcmTaskService, log) && isEnabledForBackground)
        {
            // setUpdateCurrent(true) replaces any pending task with the same tag, so repeated
            // calls with one tag leave a single task; the window of 0 to 30 is in seconds.
            final Task task = new OneoffTask.Builder()
                    .setService(gcmTaskService)
                    .setExecutionWindow(0, 30)
                    .setTag(tag)
                    .setUpdateCurrent(true)
                    .setRequiredNetwork(networkState)
                    .setRequiresCharging(false)
                    .setExtras(bundle)
                    .build();

            GcmNetworkManager.getInstance(context).schedule(task);
            scheduled = true;
        }
        else
        {
            scheduled = false;
        }

        if (!scheduled)
        {
            // The reason reports the first failed condition in the order network manager, then
            // background setting, then manifest, which differs from the order the checks ran in.
            final String reason;
            if (!canUseNetworkManager)
            {
                reason = "GCM not imported or unavailable on this device.";
            }
            else if (!isEnabledForBackground)
            {
                reason = "BackgroundService not enabled in localytics.xml";
            }
            else
            {
                reason = "Service not found in manifest";
            }

            log.log(Logger.LogLevel.ERROR, String.format("Unable to schedule task %s. Task failed due to %s", tag, reason));
        }
    }

    /**
     * Cancels a one off task in GcmNetworkManager.
     *
     * @param context            A non null application context.
     * @param taskTag            The constant tag to be used when scheduling a GcmTaskService.
     * @param gcmTaskService     The class registered in the manifest that extends GcmTaskService.
     * @param log                The Logger used while checking the manifest.
     */
    static void cancelBackgroundTask(@NonNull Context context,
                                     String taskTag,
                                     @NonNull Class<? extends GcmTaskService> gcmTaskService,
                                     Logger log)
    {
        // Cancelling applies the same three conditions as scheduling, so if background service is
        // disabled after scheduling, an already scheduled task is not cancelled here.
        final boolean isEnabledForBackground = LocalyticsConfiguration.getInstance().isPlacesBackgroundServiceEnabled();
        if (canUseGCMNetworkManager(context) && isServiceInManifest(context, gcmTaskService, log) && isEnabledForBackground)
        {
            GcmNetworkManager.getInstance(context).cancelTask(taskTag, gcmTaskService);
        }
    }

    // ------------------------------------------------------------------------------------------------
    // Helpers
    // ------------------------------------------------------------------------------------------------

    private static boolean canUseGCMNetworkManager(Context context)
    {
        return isGCMAvailable() && isPlayServicesAvailableOnDevice(context);
    }

    private static boolean isPlayServicesAvailableOnDevice(Context appContext)
    {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(appContext);
        return resultCode == ConnectionResult.SUCCESS;
    }

    /**
     * A service declared either under this exact class name or as a subclass of it is accepted.
     */
    private static boolean isServiceInManifest(@NonNull Context context, @NonNull Class serviceClass, Logger log)
    {
        final String className = serviceClass.getCanonicalName();
        return ManifestUtil.isServiceInManifest(context, className, log) ||
                ManifestUtil.isServiceSubclassedInManifest(context, className, log);
    }
}
