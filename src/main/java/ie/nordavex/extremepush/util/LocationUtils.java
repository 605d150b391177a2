/*
 * Decides whether the library may use location and whether a location provider is switched on.
 * isLocationEnabled first requires the geo feature flag from shared preferences, then needs both
 * coarse and fine permissions, checked in a way that depends on the platform level. When the
 * support library lacks checkSelfPermission, it probes instead by requesting fused location
 * updates. Each outcome is reported through LogEventsUtils.
 */
package ie.nordavex.extremepush.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import ie.nordavex.extremepush.google.GoogleConnectionManager;
import ie.nordavex.extremepush.location.GeoLocationService;

public final class LocationUtils {

    private static String TAG = LocationUtils.class.getSimpleName();
    /**
     * Set only by the fallback probe in isLocationEnabled, and null until that probe has run.
     */
    public static PendingIntent pi;

    private LocationUtils(){}

    public static boolean isLocationEnabled(final Context context) {
        boolean locationPermissions = false;
        String coarsePermissionStr = "android.permission.ACCESS_COARSE_LOCATION";
        String finePermissionStr = "android.permission.ACCESS_FINE_LOCATION";
        // Both results are computed up front, but only the pre-API-23 branch reads them.
        final int coarseRes = context.checkCallingOrSelfPermission(coarsePermissionStr);
        final int fineRes = context.checkCallingOrSelfPermission(finePermissionStr);

        // With the geo flag off, the method returns false whatever permissions are held.
        if(!SharedPrefUtils.getGeoEnabled(context)){
            LogEventsUtils.sendLogTextMessage(TAG, "Location functionality not enabled in PushConnector");
        }
        else if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M) {
            if (coarseRes == PackageManager.PERMISSION_GRANTED && fineRes == PackageManager.PERMISSION_GRANTED) {
                LogEventsUtils.sendLogTextMessage(TAG, "Android < 23: Location permissions configured correctly");
                locationPermissions = true;
            } else {
                LogEventsUtils.sendLogTextMessage(TAG, "Android < 23: Location permissions not configured correctly");
                //Location permission not given (within Android 5.1 or earlier)
            }
        }
        else{
            try {
                // Both coarse and fine must be granted. Either one alone yields false.
                if (ContextCompat.checkSelfPermission(context, coarsePermissionStr) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context, finePermissionStr) == PackageManager.PERMISSION_GRANTED) {
                    LogEventsUtils.sendLogTextMessage(TAG, "Android >= 23: Location permissions granted");
                    locationPermissions = true;
                }
                else{
                    LogEventsUtils.sendLogTextMessage(TAG, "Android >= 23: Location permissions not granted");
                }
            }
            catch(java.lang.NoSuchMethodError e){
                //Support-v4 lib < 23 mean this method doesnt exist.
                //To force a check of location permissions, request a location update.
                try {
                    // A no-power request that fires every millisecond lets the update request
                    // itself test the permission. Without permission the request throws, which the
                    // catch below turns into a false result.
                    LocationRequest locationRequest = LocationRequest.create();
                    locationRequest.setPriority(LocationRequest.PRIORITY_NO_POWER);
                    locationRequest.setInterval(1);

                    Intent intent = new Intent(context, GeoLocationService.class);
                    intent.setAction("location_permission_check");
                    // Request code 0 with FLAG_UPDATE_CURRENT means repeated probes update the
                    // same PendingIntent instead of creating new ones.
                    pi = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    // The probe runs only when the Google API client exists and is connected.
                    // Otherwise the method returns false even if permission is held.
                    if (GoogleConnectionManager.isCreated() && GoogleConnectionManager.getInstance().getGoogleApi().isConnected()) {
                        LocationServices.FusedLocationApi.requestLocationUpdates(GoogleConnectionManager.getInstance().getGoogleApi(), locationRequest, pi);
                        LogEventsUtils.sendLogTextMessage(TAG, "Android >= 23: Support-v4 < 23 but location permissions granted");
                        locationPermissions = true;
                    } else {
                        LogEventsUtils.sendLogTextMessage(TAG, "Android >= 23: Support-v4 < 23, GoogleApiClient not connected");
                    }
                }
                catch(Exception se){
                    LogEventsUtils.sendLogTextMessage(TAG, "Android >= 23: Support-v4 < 23 and location permissions manually revoked by user");
                }
            }
        }

        return locationPermissions;
    }

    /**
     * True when either the GPS or the network provider is enabled. Both must be off for false.
     */
    public static boolean isLocationProvidersEnabled(LocationManager locationManager) {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
