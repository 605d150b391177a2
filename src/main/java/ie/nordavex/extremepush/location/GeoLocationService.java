package ie.nordavex.extremepush.location;

import android.app.IntentService;
import android.content.Intent;

import ie.nordavex.extremepush.google.GoogleConnectionManager;
import ie.nordavex.extremepush.util.SharedPrefUtils;

/**
 * Location work below API 26. Started without an action it connects to Google's location API and
 * registers the location streams; the streams' intents come back here and are handled like
 * GeoLocationBroadcastReceiver's.
 */
public class GeoLocationService extends IntentService {

    /** Minutes between location checks, also the seconds between retries while location is off. */
    private static final long LOCATION_CHECK_MINUTES = 15;
    /** Seconds between location updates. */
    private static final long LOCATION_UPDATE_SECONDS = 5 * 60;

    public GeoLocationService() {
        super("GeoLocationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // An intent with an action is a location stream coming back. Only an intent without one
        // does the setup.
        if (intent != null && intent.getAction() != null) {
            GeoLocationBroadcastReceiver.handleIntent(this, intent);
            return;
        }
        if (!SharedPrefUtils.getGeoEnabled(this)) {
            return;
        }
        // The Google client is created and connected only when needed, so repeated starts reuse
        // it.
        if (!GoogleConnectionManager.isCreated()) {
            GoogleConnectionManager.create(getApplicationContext());
        }
        if (!GoogleConnectionManager.getInstance().isGoogleApiConnected()) {
            GoogleConnectionManager.getInstance().connect();
        }
        // Checks run every 15 minutes and position updates every 300 seconds (5 × 60). The stored
        // location distance is passed along with them.
        CoarseLocationProvider.getInstance().requestCoarseLocation(getApplicationContext(),
                LOCATION_CHECK_MINUTES, SharedPrefUtils.getLocationDistance(this), LOCATION_UPDATE_SECONDS);
    }
}
