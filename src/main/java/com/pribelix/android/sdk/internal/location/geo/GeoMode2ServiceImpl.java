package com.pribelix.android.sdk.internal.location.geo;

import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationResult;
import com.pribelix.android.sdk.internal.log.Logger;
import com.pribelix.android.sdk.internal.network.HttpClient;
import com.pribelix.android.sdk.internal.network.HttpResponseHandler;
import com.pribelix.android.sdk.internal.network.PayloadBuilder;
import com.pribelix.android.sdk.internal.network.UrlBuilder;
import com.pribelix.android.sdk.internal.notification.NotificationSender;
import com.pribelix.android.sdk.internal.settings.Settings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one content request per triggering geofence that passes the transition time frame check. A
 * new location fetches a fresh geofence set only when the device has moved far enough or the last
 * successful fetch is too old.
 */
public class GeoMode2ServiceImpl implements GeoMode2Service {

    private LocationSettings locationSettings;
    private final GeofenceTransitionState transition;
    private final Settings settings;
    private final HttpClient httpClient;
    private LocationMonitor locationMonitor;
    private GeofenceApi geofenceApi;
    private NotificationSender notificationSender;
    private UrlBuilder urlBuilder;
    private PayloadBuilder payloadBuilder;

    @Inject
    public GeoMode2ServiceImpl(LocationSettings locationSettings,
                               Settings settings,
                               HttpClient httpClient,
                               LocationMonitor locationMonitor,
                               GeofenceApi geofenceApi,
                               NotificationSender notificationSender,
                               UrlBuilder urlBuilder,
                               PayloadBuilder payloadBuilder) {
        this.locationSettings = locationSettings;
        this.transition = locationSettings.getGeofenceTransitionState();
        this.settings = settings;
        this.httpClient = httpClient;
        this.locationMonitor = locationMonitor;
        this.geofenceApi = geofenceApi;
        this.notificationSender = notificationSender;
        this.urlBuilder = urlBuilder;
        this.payloadBuilder = payloadBuilder;
    }

    /*
     * Initiates a request for a new set of geo fences if the location change is a significant distance from the
     * previous geo fence download.
     */
    @Override
    public synchronized void refreshGeofencesForNewLocation(final Intent intent, final GeoCallback geoCallback) {

        // Both a missing result and a missing last location still report success, so the caller
        // always gets exactly one callback.
        LocationResult locationResult = LocationResult.extractResult(intent);
        if (locationResult == null) {
            Logger.v("Skipping geofence refresh due to null LocationResult from last location update.");
            geoCallback.onSuccess();
            return;
        }

        final Location location = locationResult.getLastLocation();
        if (location == null) {
            Logger.v("Skipping geofence refresh due to null getLastLocation.");
            geoCallback.onSuccess();
            return;
        }

        // Used only for logging. A device clock behind the fix time gives a negative age.
        long locationAgeMillis = System.currentTimeMillis() - location.getTime();
        Logger.v("Location age: " + locationAgeMillis / 1000 + " seconds");
        Logger.v("Location: " + location.toString());

        Location lastEvaluatedLocation = locationSettings.getLastEvaluation();
        // Exact double and float equality means a repeated fix is skipped, while any jitter counts
        // as new. The new location is stored before processing, so a later failed fetch still
        // leaves it marked as evaluated.
        if (lastEvaluatedLocation != null && locationsAreEqual(lastEvaluatedLocation, location)) {
            Logger.v("refreshGeofencesForNewLocation: new location is same as previous location.");
            geoCallback.onSuccess();
        } else {
            locationSettings.setLastEvaluation(location);
            processLocationForUpdatingGeofences(location, geoCallback);
        }
    }

    @Override
    public void restoreRegistrationIfRequired() {
        if (locationSettings.isLocationUpdatesRegistered()) {
            // Monitoring is started again only when the settings record that updates were
            // registered.
            locationMonitor.start();
        }
    }

    @Override
    public void registerLocationUpdates() {
        locationMonitor.start();
    }

    /**
     * Method to check for ENTER or EXIT geo transitions and send contents to the app for notification presentation.
     *
     * @param geofenceTransition transition type received from monitoring system
     * @param triggeringIds string representation of any geo fence ids associated with the transition event
     */
    private long sendMessageForTransition(int geofenceTransition, List<String> triggeringIds) throws InterruptedException {

        // determine what geofences of the currently registered set, that we need server messages for
        List<SimpleGeofence> validGeofences = new ArrayList<>();
        for (String id : triggeringIds) {
            SimpleGeofence geofence = locationSettings.loadGeoFence(id);

            if (geofence == null) {
                Logger.w("Geofence " + id + " not found");
                continue;
            }

            // only geofences passing the transition state time frame check are messaged
            if (transition.isTransitionOutsideOfTimeFrame(id, geofenceTransition)) {
                validGeofences.add(geofence);
            }
        }

        // One count per valid geofence. Every path in sendMessage must count down exactly once, or
        // await runs to its full timeout.
        CountDownLatch messagesCountDownLatch = new CountDownLatch(validGeofences.size());
        for (final SimpleGeofence validGeofence : validGeofences) {
            sendMessage(validGeofence, geofenceTransition, messagesCountDownLatch);
        }

        // The result of await is ignored. After 60 seconds the method returns even if responses
        // are still pending, and with no valid geofences it returns at once.
        messagesCountDownLatch.await(60, TimeUnit.SECONDS);

        // This is the number of requests sent, not the number that succeeded.
        return validGeofences.size();
    }

    private void sendMessage(final SimpleGeofence validGeofence,
                             final int geofenceTransition,
                             final CountDownLatch countDownLatch) {

        try {
            Logger.d("Request message for geo fence " + validGeofence.getName());
            JSONObject payload = payloadBuilder.constructGeoContentRequest(validGeofence.getSegworksId(),
                    geofenceTransition);

            String url = urlBuilder.getGeoContentUrl(settings.getAppKey(), settings.getTrackingId());
            httpClient.httpPost(url, payload, new HttpResponseHandler() {

                @Override
                public void onFailure(IOException e) {
                    Logger.e("Get geo response failure", e);
                    countDownLatch.countDown();
                }

                @Override
                public void onError(String errorBody, int responseCode) {
                    Logger.e("Get geo response error code: " + responseCode + ": " + errorBody);
                    countDownLatch.countDown();
                }

                @Override
                public void onResponse(String responseBody) {
                    try {
                        JSONObject json  = new JSONObject(responseBody);
                        // An empty string under "message" counts as no message. A non-object value
                        // throws JSONException and is logged.
                        if (json.has("message") && !"".equals(json.getString("message"))) {
                            Logger.d("Sending notification for geofence transition");
                            JSONObject message = json.getJSONObject("message");
                            notificationSender.sendNotification(message);
                        } else {
                            Logger.d("No geo message in response.");
                        }
                    } catch (JSONException e) {
                        Logger.e("Error parsing geo message response", e);
                    } finally {
                        // The transition state is updated only when a response arrives, even if it
                        // cannot be parsed. Failures and error codes leave it untouched, so the
                        // same transition can be messaged again.
                        transition.updateTransactionStateForRegion(validGeofence.getId(), geofenceTransition);
                        countDownLatch.countDown();
                    }
                }
            });
        } catch (JSONException e) {
            Logger.e("Error: " + e);
            countDownLatch.countDown();
        } catch (UnsupportedEncodingException e) {
            Logger.e("Geo Mode 2, failed to construct url: " + e);
            countDownLatch.countDown();
        }
    }

    /**
     * Analyzes a location update to determine if it is a significant change that would warrant updating
     * the list of geo fences to monitor on the device.  Geo fences are requested when there is no previous
     * request location, or when one of these conditions is satisfied:
     * <ol>
     * <li>The device has moved at least the significant distance since the last geo fence request location.</li>
     * <li>The last successful request for geo fence updates is older than the significant time.</li>
     * </ol>
     *
     * @param location the new location
     * @param geoCallback passed on to the geo fence request
     */
    private void processLocationForUpdatingGeofences(final Location location, final GeoCallback geoCallback) {

        final Location geofenceRequestLocation = locationSettings.getGeofenceRequestLocation();

        if (geofenceRequestLocation != null) {
            // significant distances change or last successful geo fence request was beyond acceptable limits.
            float distance = geofenceRequestLocation.distanceTo(location); // note: does not need to be exact

            // determine if last request time is still within bounds
            Calendar timeLimit = Calendar.getInstance();
            // Sets the cutoff to significantTimeSeconds before now. For example, with 3600, a
            // fetch that succeeded more than an hour ago forces a new request.
            timeLimit.add(Calendar.SECOND, (int)-locationSettings.significantTimeSeconds);

            long timeMillis = timeLimit.getTimeInMillis();

            long lastSuccessfulRequest = locationSettings.getGeofenceRequestSuccessTime();
            // Either condition is enough. If neither holds, no request is made and success is
            // reported.
            if (locationSettings.significantDistanceMeters <= distance || lastSuccessfulRequest < timeMillis) {
                logLocationEvent(String.format(Locale.ENGLISH,
                        "Significant Change - Last geofence data request distance :%2.2f,  time :%d, location:",
                        distance, lastSuccessfulRequest), location);

                geofenceApi.requestGeofences(location, geoCallback);
            } else {
                Logger.v("No significant change, skipping geofence request.");
                geoCallback.onSuccess();
            }

        } else {
            logLocationEvent("First location", location);
            geofenceApi.requestGeofences(location, geoCallback);
        }
    }

    /**
     * Check if two locations are the same in regards to longitude, latitude and accuracy.
     *
     * @param locationA Location A
     * @param locationB Location B
     * @return true if locations are the same
     */
    private boolean locationsAreEqual(Location locationA, Location locationB) {
        // Exact comparison, so accuracy alone differing, such as 5.0 versus 5.1, makes the
        // locations unequal.
        return locationA.getLatitude() == locationB.getLatitude()
                && locationA.getLongitude() == locationB.getLongitude()
                && locationA.getAccuracy() == locationB.getAccuracy();
    }

    private void logLocationEvent(String message, Location location) {

        Logger.d(message + ": "
                + location.getProvider() + ", "
                + location.getLatitude() + ", "
                + location.getLongitude());
    }

    @Override
    public long deliverGeofenceMessages(GeofencingEvent geofencingEvent) throws InterruptedException {

        int geofenceTransition = geofencingEvent.getGeofenceTransition();

        // Only ENTER and EXIT are handled. Any other transition, such as DWELL, returns -1.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER
                || geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {

            List<Geofence> triggeringGeofences =
                    geofencingEvent.getTriggeringGeofences();

            String[] triggeringGeofenceIds = new String[triggeringGeofences.size()]; // array to store triggering geofence ids
            for (int i = 0; i < triggeringGeofences.size(); i++) {
                triggeringGeofenceIds[i] = triggeringGeofences.get(i).getRequestId();
            }
            String geofenceTransitionIds = TextUtils.join(",", triggeringGeofenceIds);

            String transition = GeofenceTransitionState.transitionAsString(geofenceTransition);
            Logger.d("Geo transition: " + transition + ", with ids: " + geofenceTransitionIds);

            // Copied into a new list, since Arrays.asList returns a fixed-size view of the array.
            List<String> geoFenceIdList = new ArrayList<>(Arrays.asList(triggeringGeofenceIds));
            return sendMessageForTransition(geofenceTransition, geoFenceIdList);

        } else {
            // Log the error.
            Logger.e("An invalid transition occurred:" + geofenceTransition);
        }

        return -1;
    }

}
