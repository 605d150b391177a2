package ie.nordavex.extremepush.network;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import ie.nordavex.extremepush.location.GeoLocationBroadcastReceiver;
import ie.nordavex.extremepush.util.LogEventsUtils;
import ie.nordavex.extremepush.util.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the server's list of locations near the device ({"locations": [{"id", "latitude",
 * "longitude", "radius"}]}), keeps the payload, and watches each as an enter/exit geofence in place
 * of the ones watched before.
 */
public class LocationsResponseHandler implements ConnectionManager.ResponseHandler {
    /**
     * Each entry needs id, latitude, longitude and radius. One bad entry drops the whole response,
     * so nothing is stored and the geofences already watched stay as they are.
     */
    private static final String TAG = LocationsResponseHandler.class.getSimpleName();
    private static final int REQUEST_CODE = 1;

    private final Context mContext;

    public LocationsResponseHandler(Context context) {
        mContext = context;
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, String response) {
        // Without a context or a body, nothing is stored and the geofences watched before stay
        // registered.
        if (mContext == null || response == null) {
            return;
        }
        List<Geofence> geofences = new ArrayList<>();
        try {
            JSONArray locations = new JSONObject(response).optJSONArray("locations");
            // A response with no "locations" array gives an empty list. That still removes the old
            // geofences below and leaves none watched.
            for (int i = 0; locations != null && i < locations.length(); i++) {
                JSONObject l = locations.getJSONObject(i);
                geofences.add(new Geofence.Builder()
                        .setRequestId(l.getString("id"))
                        .setCircularRegion(l.getDouble("latitude"), l.getDouble("longitude"), (float) l.getDouble("radius"))
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                        .build());
            }
        } catch (JSONException e) {
            LogEventsUtils.sendLogErrorMessage(TAG, "Malformed locations response");
            return;
        }
        // Stored only after every entry has parsed, so the saved payload always matches the
        // geofences requested.
        SharedPrefUtils.setOldLocations(mContext, response);

        Intent intent = new Intent(mContext, GeoLocationBroadcastReceiver.class);
        intent.setAction(GeoLocationBroadcastReceiver.GEOFENCE_TRANSITION_ACTION);
        // The same request code, receiver and action yield the same PendingIntent each time. That
        // is what lets removeGeofences(pi) reach the geofences added by an earlier response.
        PendingIntent pi = PendingIntent.getBroadcast(mContext, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            // Removal is requested before adding, so the new list replaces the old one rather than
            // merging with it.
            LocationServices.getGeofencingClient(mContext).removeGeofences(pi);
            if (!geofences.isEmpty()) {
                // INITIAL_TRIGGER_ENTER reports an enter at once for a device already inside a
                // region.
                LocationServices.getGeofencingClient(mContext).addGeofences(new GeofencingRequest.Builder()
                        .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                        .addGeofences(geofences)
                        .build(), pi);
            }
        } catch (SecurityException e) {
            // By now the payload is already stored, even though the geofence calls did not go
            // through.
            LogEventsUtils.sendLogErrorMessage(TAG, "Location permission missing");
        }
    }

    /**
     * A failed request leaves both the stored payload and the watched geofences unchanged.
     */
    @Override
    public void onFailure(int statusCode, String error) {
    }
}
