package ie.nordavex.extremepush.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationResult;

import ie.nordavex.extremepush.network.ConnectionManager;
import ie.nordavex.extremepush.util.LogEventsUtils;
import ie.nordavex.extremepush.util.SharedPrefUtils;

/**
 * Receives the location intents on API 26+ (GeoLocationService handles them below that): a
 * location check (the device left the fence around its last position, or the slow location stream
 * fired) asks the server for the locations around the new position and moves the fence; a location
 * update keeps the position; a geofence transition of a watched location is reported.
 */
public class GeoLocationBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = GeoLocationBroadcastReceiver.class.getSimpleName();

    public static final String GEOFENCE_TRANSITION_ACTION = "geofence_transition";

    @Override
    public void onReceive(Context context, Intent intent) {
        handleIntent(context, intent);
    }

    static void handleIntent(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null || !SharedPrefUtils.getGeoEnabled(context)) {
            return;
        }
        switch (action) {
            case CoarseLocationProvider.LOCATION_CHECK_ACTION: {
                Location location = locationOf(intent);
                if (location != null) {
                    SharedPrefUtils.setLastLocation(location, context);
                    ConnectionManager.getInstance().checkLocations(context, location);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        LocationsCheckGeofence.getInstance().removeAndReplaceOldGeo();
                    }
                }
                break;
            }
            case CoarseLocationProvider.LOCATION_UPDATE_ACTION: {
                Location location = locationOf(intent);
                if (location != null) {
                    SharedPrefUtils.setLastLocation(location, context);
                }
                break;
            }
            case GEOFENCE_TRANSITION_ACTION: {
                GeofencingEvent event = GeofencingEvent.fromIntent(intent);
                if (event == null || event.hasError() || event.getTriggeringGeofences() == null) {
                    LogEventsUtils.sendLogTextMessage(TAG, "Geofence event without geofences");
                    break;
                }
                boolean entered = event.getGeofenceTransition() == Geofence.GEOFENCE_TRANSITION_ENTER;
                for (Geofence geofence : event.getTriggeringGeofences()) {
                    ConnectionManager.getInstance().hitRegion(context, "geo", geofence.getRequestId(), entered);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The position a location stream or a geofence event carries, or null.
     */
    private static Location locationOf(Intent intent) {
        LocationResult result = LocationResult.extractResult(intent);
        if (result != null && result.getLastLocation() != null) {
            return result.getLastLocation();
        }
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        return event == null ? null : event.getTriggeringLocation();
    }
}
