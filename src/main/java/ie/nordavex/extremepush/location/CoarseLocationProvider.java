/*
 * Registers fused-location requests through the shared Google API client so that fixes reach
 * GeoLocationBroadcastReceiver from Android O onwards, or GeoLocationService before that.
 * requestCoarseLocation is the entry point. When location is off, it calls itself again after a
 * delay. When location is on, it registers a low-power request filtered by time and distance, and,
 * unless low-power geo is set, a second balanced-accuracy request by time. Each registration needs
 * the client to be connected already; otherwise it only logs. getLastKnownLocation serves callers
 * such as LocationsCheckGeofence and returns null when no fix can be read.
 */
package ie.nordavex.extremepush.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Handler;

import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import ie.nordavex.extremepush.PushConnector;
import ie.nordavex.extremepush.google.GoogleConnectionManager;
import ie.nordavex.extremepush.util.LocationUtils;
import ie.nordavex.extremepush.util.LogEventsUtils;
import ie.nordavex.extremepush.util.SharedPrefUtils;

import java.lang.ref.WeakReference;

public class CoarseLocationProvider {

    protected static final String TAG = CoarseLocationProvider.class.getSimpleName();
    /**
     * Created lazily by getInstance and reused after that; the class keeps no per-instance fields.
     */
    private static CoarseLocationProvider mInstance;

    /**
     * Intent action for the time-and-distance updates of setLocationCheckUpdates and for the
     * geofence exits that LocationsCheckGeofence registers.
     */
    public static final String LOCATION_CHECK_ACTION = "location_check";
    /**
     * Intent action for the fixed-rate updates of setLocationCheckRate; because the action
     * differs, its PendingIntent is distinct from the location-check one even though both use
     * request code 0.
     */
    public static final String LOCATION_UPDATE_ACTION = "location_update";
    public static final String LOCATION_PERMISSION_CHECK_ACTION = "location_permission_check";
    /**
     * Millisecond multipliers: setLocationCheckUpdates reads its interval as minutes, while
     * setLocationCheckRate and the retry delay read theirs as seconds.
     */
    private static final long MINUTE = 60 * 1000;
    private static final long SECOND = 1000;

    private CoarseLocationProvider() {
    }

    /**
     * Returns the one shared instance, creating it on the first call.
     */
    public static CoarseLocationProvider getInstance() {
        if (mInstance == null) {
            mInstance = new CoarseLocationProvider();
        }
        return mInstance;
    }

    /**
     * Static count of delayed retries made while location is off, shared by every pending retry.
     * It goes back to 0 once location is on or the retries run out.
     */
    private static int retry=0;

    /**
     * locCheckTime is minutes for the update interval but seconds for the retry delay, so 15 gives
     * a 15-second retry wait and a 15-minute interval. minDistance is in metres. locUpdateTime is
     * in seconds, and 0 or less leaves out the second request.
     */
    public void requestCoarseLocation(final Context context, final long locCheckTime, final float minDistance, final long locUpdateTime) {

        // Keeps the application context, not the passed one, in the holder that
        // LocationsCheckGeofence reads; a null context leaves the earlier holder in place.
        if (context != null)
            PushConnector.appContextHolder = new WeakReference<>(context.getApplicationContext());

        // Below Android M nothing more happens while location is off, so no request is registered
        // until a later call.
        if (!LocationUtils.isLocationEnabled(context)) {
            // Location is off
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Retry the check a few times after a delay
                final Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Trace with location staying off: the first three runs raise retry to 1,
                        // 2 and 3, and each one calls back in, which posts another run. The fourth
                        // run finds 3, resets it to 0 and ends the chain.
                        if(retry<3){
                            retry++;

                            LogEventsUtils.sendLogTextMessage(TAG, "Retrying location check");

                            requestCoarseLocation(context, locCheckTime, minDistance, locUpdateTime);

                        }else{
                            retry = 0;
                        }

                    }
                }, SECOND * locCheckTime);

            }
        } else {

            // Clearing the counter gives a later loss of location the full three retries again.
            retry=0;
            setLocationCheckUpdates(context, locCheckTime, minDistance);

            // With low-power geo set, only the coarse request above stays registered.
            if (!SharedPrefUtils.getLowPowerGeo(context)) {
                if(locUpdateTime > 0){
                    setLocationCheckRate(context, locUpdateTime);
                }
            }

        }

    }

    /**
     * Asks for low-power fixes at most every minTime minutes and no faster than half that, and
     * only after a move of minDistance metres. For example, minTime 15 gives 900000 ms and 450000
     * ms.
     */
    private void setLocationCheckUpdates(Context context, long minTime, float minDistance) {

        try {

            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
            locationRequest.setInterval(minTime * MINUTE);
            locationRequest.setFastestInterval(minTime * MINUTE / 2);
            locationRequest.setSmallestDisplacement(minDistance);

            PendingIntent pi;

            // From Android O, delivery goes to a broadcast receiver; before O, it goes to
            // GeoLocationService. FLAG_UPDATE_CURRENT with code 0 reuses the existing
            // PendingIntent for the same intent, and the fused API treats a request with the same
            // PendingIntent as replacing the earlier one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(context, GeoLocationBroadcastReceiver.class);
                intent.setAction(LOCATION_CHECK_ACTION);
                pi = PendingIntent.getBroadcast(context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {

                Intent intent = new Intent(context, GeoLocationService.class);
                intent.setAction(LOCATION_CHECK_ACTION);
                pi = PendingIntent.getService(context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // If the client is not connected, nothing is registered and only a log line records
            // it; the caller is not told.
            if (GoogleConnectionManager.getInstance().getGoogleApi().isConnected()) {
                LogEventsUtils.sendLogTextMessage(TAG, "Google API Connected - setLocationCheckUpdates");
                FusedLocationProviderApi flPAPi = LocationServices.FusedLocationApi;
                flPAPi.requestLocationUpdates(GoogleConnectionManager.getInstance().getGoogleApi(), locationRequest, pi);
            } else {
                LogEventsUtils.sendLogTextMessage(TAG, "Google API NOT Connected - setLocationCheckUpdates");
            }


        } catch (Exception e) {
            // Any failure, including a SecurityException when location permission is missing, is
            // logged and swallowed. On M and later, a hint about revoked runtime permission is
            // logged first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LogEventsUtils.sendLogTextMessage(TAG, "Location runtime permission revoked?");
            }
            LogEventsUtils.sendLogErrorMessage(TAG, e.getMessage());

        }
    }

    /**
     * Requests balanced-accuracy fixes every minTime seconds with no distance filter; for example,
     * 30 gives 30000 ms. Its separate action lets it coexist with the location-check request.
     */
    private void setLocationCheckRate(Context context, long minTime) {
        try {

            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            locationRequest.setInterval(SECOND * minTime);
            PendingIntent pi;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(context, GeoLocationBroadcastReceiver.class);
                intent.setAction(LOCATION_UPDATE_ACTION);
                pi = PendingIntent.getBroadcast(context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {

                Intent intent = new Intent(context, GeoLocationService.class);
                intent.setAction(LOCATION_UPDATE_ACTION);
                pi = PendingIntent.getService(context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // Same connection rule as setLocationCheckUpdates: without a connected client, the
            // request is dropped after logging.
            if (GoogleConnectionManager.getInstance().getGoogleApi().isConnected()) {
                LogEventsUtils.sendLogTextMessage(TAG, "Google API Connected - setLocationCheckRate");
                FusedLocationProviderApi flPAPi = LocationServices.FusedLocationApi;
                flPAPi.requestLocationUpdates(GoogleConnectionManager.getInstance().getGoogleApi(), locationRequest, pi);
            } else {
                LogEventsUtils.sendLogTextMessage(TAG, "Google API NOT Connected - setLocationCheckRate");
            }

        } catch (Exception e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LogEventsUtils.sendLogTextMessage(TAG, "Location runtime permission revoked?");
            }
            LogEventsUtils.sendLogErrorMessage(TAG, e.getMessage());
        }
    }


    /**
     * Removes only the updates tied to the given listener, and only while the client is connected;
     * failures, including permission errors, are logged and not rethrown.
     */
    public void onStop(final LocationListener googleLocationListener) {

        try{
            if (GoogleConnectionManager.getInstance().getGoogleApi().isConnected()) {
                LogEventsUtils.sendLogTextMessage(TAG, "Google API Connected - onStop");
                FusedLocationProviderApi flPAPi = LocationServices.FusedLocationApi;
                flPAPi.removeLocationUpdates(GoogleConnectionManager.getInstance().getGoogleApi(), googleLocationListener);
            } else {
                LogEventsUtils.sendLogTextMessage(TAG, "Google API NOT Connected - onStop");
            }

        }catch(Exception e){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LogEventsUtils.sendLogTextMessage(TAG, "Location runtime permission revoked?");
            }

            LogEventsUtils.sendLogErrorMessage(TAG,e.getMessage());
        }


    }

    /**
     * Returns the fused provider's cached fix. It gives null when the connection manager has not
     * been created, when the client is not connected, when no fix is cached, or when the call
     * throws.
     */
    public Location getLastKnownLocation() {
        Location l = null;

        try {
        // Checking isCreated first keeps getInstance from being called before
        // GoogleConnectionManager exists.
        if(GoogleConnectionManager.isCreated()) {
            if (GoogleConnectionManager.getInstance().getGoogleApi().isConnected()) {
                LogEventsUtils.sendLogTextMessage(TAG, "Google API Connected - getLastKnownLocation");
                FusedLocationProviderApi flPAPi = LocationServices.FusedLocationApi;
                l = flPAPi.getLastLocation(GoogleConnectionManager.getInstance().getGoogleApi());
            } else {
                LogEventsUtils.sendLogTextMessage(TAG, "Google API NOT Connected - getLastKnownLocation");

            }
        }
        }catch(Exception e){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LogEventsUtils.sendLogTextMessage(TAG, "Location runtime permission revoked?");
            }

            LogEventsUtils.sendLogErrorMessage(TAG,e.getMessage());
        }


        return l;
    }
}
