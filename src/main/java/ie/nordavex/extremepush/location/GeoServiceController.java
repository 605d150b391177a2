/*
 * Starts and stops geolocation tracking according to the Android version: from O onwards it starts
 * geofence monitoring through LocationsCheckGeofence, and before O it runs GeoLocationService.
 */
package ie.nordavex.extremepush.location;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import ie.nordavex.extremepush.util.LogEventsUtils;

public class GeoServiceController {
    private static String TAG = GeoServiceController.class.getSimpleName();

    /**
     * A SecurityException thrown while starting is logged and not rethrown.
     */
    public static void startService(Context context) {
        Intent geoIntent = new Intent(context, GeoLocationService.class);
        geoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LocationsCheckGeofence.getInstance().start(context);
            } else {
                context.startService(geoIntent);
            }

        } catch (SecurityException e) {
            LogEventsUtils.sendLogTextMessage(TAG, "Problem starting service");
        }
    }

    /**
     * A null context is ignored. From O onwards there is no service to stop, because startService
     * does not start one on those versions.
     */
    public static void stopService(Context context) {

        if (context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent geoIntent = new Intent(context, GeoLocationService.class);
            try {
                context.stopService(geoIntent);
            } catch (SecurityException e) {
                LogEventsUtils.sendLogTextMessage(TAG, "Problem stopping service");
            }
        }

    }
}
