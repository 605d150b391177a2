/*
 * Keeps one exit-only geofence centred on the device's last known location, so that leaving the
 * circle sends a broadcast with the location-check action to GeoLocationBroadcastReceiver. State
 * is static and shared: mList holds the tracked fence, processStopped is the timestamp checked by
 * checkOnProcess, and locationsPermissionNotSetFlag records that location was found disabled.
 * start connects the Google API client when needed, beginLocationMonitoring replays cached
 * locations and places the first fence, and removeAndReplaceOldGeo swaps the fence for one at the
 * newest location. Several methods read the context from PushConnector's holder, so it must be set
 * before they run.
 */
package ie.nordavex.extremepush.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import ie.nordavex.extremepush.PushConnector;
import ie.nordavex.extremepush.beacons.BeaconLocationReceiver;
import ie.nordavex.extremepush.google.GoogleConnectionManager;
import ie.nordavex.extremepush.network.ConnectionManager;
import ie.nordavex.extremepush.network.LocationsResponseHandler;
import ie.nordavex.extremepush.util.LocationUtils;
import ie.nordavex.extremepush.util.LogEventsUtils;
import ie.nordavex.extremepush.util.SharedPrefUtils;

import java.util.ArrayList;

public class LocationsCheckGeofence {
    private static LocationsCheckGeofence lcg;
    /**
     * Every fence uses this one id, so registering a new fence replaces the earlier fence with the
     * same id.
     */
    private static final String LOCATIONS_CHECK_GEOFENCE_REQUEST_ID = "XP_Location_GEO";
    private static ArrayList<Geofence> mList;
    /**
     * Set to true by beginLocationMonitoring when location is disabled; nothing in this class sets
     * it back.
     */
    public static boolean locationsPermissionNotSetFlag = false;
    public final static String TAG = "LocationsCheckGeofence";

    /**
     * Millisecond timestamp read by checkOnProcess; null counts as stopped.
     */
    public static Long processStopped;



    private LocationsCheckGeofence() {


    }

    public static LocationsCheckGeofence getInstance() {
        if (lcg == null) {
            lcg = new LocationsCheckGeofence();
        }

        return lcg;
    }


    /**
     * Acts only when geo is enabled in preferences. While the client is still connecting,
     * getLastKnownLocation returns null, so createGeoFence returns without changes; a fence is
     * placed only once the client is connected.
     */
    public void start(Context c) {
        if (SharedPrefUtils.getGeoEnabled(c)) {
            if (!GoogleConnectionManager.isCreated()) {
                GoogleConnectionManager.create(c);
            }
            if (!GoogleConnectionManager.getInstance().getGoogleApi().isConnecting() && !GoogleConnectionManager.getInstance().getGoogleApi().isConnected()) {
                GoogleConnectionManager.getInstance().connect();
            } else {
                createGeoFence(CoarseLocationProvider.getInstance().getLastKnownLocation());
            }
        }

        if (!SharedPrefUtils.getBeaconsEnabled(c))
            BeaconLocationReceiver.getInstance().initJobs(c);
    }

    /**
     * Removes the first tracked fence from Play services by its request id and from mList, then
     * registers a new fence at the last location if one exists.
     */
    public void removeAndReplaceOldGeo() {
        if (mList != null && mList.size() > 0) {
            ArrayList<String> idList = new ArrayList<>();
            idList.add(mList.get(0).getRequestId());
            LocationServices.GeofencingApi.removeGeofences(GoogleConnectionManager.getInstance().getGoogleApi(), idList);

            mList.remove(0);

        }

        if (CoarseLocationProvider.getInstance().getLastKnownLocation() != null) {
            createGeoFence(CoarseLocationProvider.getInstance().getLastKnownLocation());
        }
    }


    public void beginLocationMonitoring() {
        // Replays the saved locations text through LocationsResponseHandler as a status-200
        // success with a null second argument; null or empty text is skipped.
        if (SharedPrefUtils.getOldLocations(PushConnector.mPushConnector.appContextHolder.get()) != null && !SharedPrefUtils.getOldLocations(PushConnector.mPushConnector.appContextHolder.get()).equals("")) {

                new LocationsResponseHandler(PushConnector.mPushConnector.appContextHolder.get()).onSuccess(200, null, SharedPrefUtils.getOldLocations(PushConnector.mPushConnector.appContextHolder.get()));

        }
        // A size of 0 means the client is connected but no fence is tracked. With a last location,
        // a fence is placed there and ConnectionManager checks locations for it. While the client
        // is disconnected, getListSize answers 1, so this step is skipped.
        if (LocationsCheckGeofence.getInstance().getListSize(PushConnector.mPushConnector.appContextHolder.get()) == 0 && CoarseLocationProvider.getInstance().getLastKnownLocation() != null) {
            createGeoFence(CoarseLocationProvider.getInstance().getLastKnownLocation());
            ConnectionManager.getInstance().checkLocations(PushConnector.mPushConnector.appContextHolder.get().getApplicationContext(), CoarseLocationProvider.getInstance().getLastKnownLocation());

        }
        if (!LocationUtils.isLocationEnabled(PushConnector.mPushConnector.appContextHolder.get())) {
            locationsPermissionNotSetFlag = true;
        }
    }


    /**
     * With no list yet, the answer depends on the connection. If connected, an empty list is
     * created and 0 is returned. If not connected, start is called to connect and 1 is returned,
     * so callers hold off placing a fence.
     */
    public int getListSize(Context context) {
        int size;

        if (mList == null) {
            if (GoogleConnectionManager.isCreated() && GoogleConnectionManager.getInstance().isGoogleApiConnected()) {
                size = 0;
                mList = new ArrayList<>();

            } else {
                start(context);
                size = 1;

            }
        } else {
            size = mList.size();
        }
        return size;
    }

    /**
     * Does nothing without a stored context or a location. Otherwise it saves the location,
     * replaces mList with a new one-element list and registers that list, so at most one fence is
     * tracked after each call.
     */
    public void createGeoFence(Location l) {

        if (PushConnector.mPushConnector.appContextHolder.get() == null || l == null) {
            return;
        }
        SharedPrefUtils.setLastLocation(l, PushConnector.mPushConnector.appContextHolder.get());
        LocationsCheckGeofence.mList = new ArrayList<>();

        mList.add(new Geofence.Builder()
                // Set the request ID of the geofence. This is a string to identify this
                // geofence.
                .setRequestId(LOCATIONS_CHECK_GEOFENCE_REQUEST_ID)

                // Set the circular region of this geofence.
                .setCircularRegion(
                        l.getLatitude(),
                        l.getLongitude(),
                        SharedPrefUtils.getLocationDistance(PushConnector.mPushConnector.appContextHolder.get())
                )

                // The geofence never expires.
                .setExpirationDuration(Geofence.NEVER_EXPIRE)

                // Set the transition types of interest. Alerts are only generated for these
                // transition. Only exit transitions are tracked.
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)

                // Create the geofence.
                .build());


        // INITIAL_TRIGGER_EXIT fires an exit at once if the device is already outside the circle
        // when the fence is added.
        GeofencingRequest getGeofencingRequest = new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_EXIT)
                .addGeofences(mList)
                .build();


        // Same action, target and code 0 as CoarseLocationProvider's location-check PendingIntent
        // on Android O, so FLAG_UPDATE_CURRENT yields one shared PendingIntent for both.
        Intent intent = new Intent(PushConnector.mPushConnector.appContextHolder.get(), GeoLocationBroadcastReceiver.class);
        intent.setAction(CoarseLocationProvider.LOCATION_CHECK_ACTION);
        PendingIntent pi = PendingIntent.getBroadcast(
                PushConnector.mPushConnector.appContextHolder.get(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        // GeofencingClient works without a connected GoogleApiClient, unlike the removal in
        // removeAndReplaceOldGeo.
        LocationServices
                .getGeofencingClient(PushConnector.mPushConnector.appContextHolder.get())
                .addGeofences(getGeofencingRequest, pi);
    }

    /**
     * Restarts monitoring when processStopped is unset or more than two minutes old. A value
     * 150000 ms in the past exceeds 120000 and triggers a restart; one 60000 ms old does not.
     */
    public void checkOnProcess() {
        LogEventsUtils.sendLogTextMessage(TAG, "checking on process");
        if(processStopped == null || System.currentTimeMillis() -  processStopped > 2 * 60 * 1000){
            LogEventsUtils.sendLogTextMessage(TAG, "location monitoring process stopped. Restarting...");
            this.beginLocationMonitoring();
        }
    }
}
