package com.pribelix.android.sdk.internal.location.geo;

import android.location.Location;

import com.google.android.gms.location.Geofence;
import com.pribelix.android.sdk.internal.config.ConfigService;
import com.pribelix.android.sdk.internal.log.Logger;
import com.pribelix.android.sdk.internal.network.HttpClient;
import com.pribelix.android.sdk.internal.network.HttpResponseHandler;
import com.pribelix.android.sdk.internal.network.UrlBuilder;
import com.pribelix.android.sdk.internal.settings.Settings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches nearby geofences after config has loaded and replaces the set the OS monitors with them.
 * It also records the request attempt, location and success time that drive the refresh checks.
 */
public class GeofenceApi {

    private Settings settings;
    private HttpClient httpClient;
    private LocationSettings locationSettings;
    private LocationMonitor locationMonitor;
    private ConfigService configService;
    private UrlBuilder urlBuilder;

    @Inject
    public GeofenceApi(Settings settings,
                       HttpClient httpClient,
                       LocationSettings locationSettings,
                       LocationMonitor locationMonitor,
                       ConfigService configService,
                       UrlBuilder urlBuilder) {
        this.settings = settings;
        this.httpClient = httpClient;
        this.locationSettings = locationSettings;
        this.locationMonitor = locationMonitor;
        this.configService = configService;
        this.urlBuilder = urlBuilder;
    }

    /**
     * Request updated geofence coordinates for the provided location.
     *
     * @param location Determines the closest n geofences relative to this set of coordinates.
     */
    public void requestGeofences(final Location location, final GeoMode2Service.GeoCallback geoCallback) {
        final Location requestLocation = location;

        // The attempt time and location are recorded before the request, so a failed fetch still
        // moves the distance baseline to this location.
        locationSettings.setGeofenceRequestAttemptTime(); // for computing time of last request attempt
        locationSettings.setGeofenceRequestLocation(requestLocation); // hold last geo request location

        configService.waitForConfigToLoad(new ConfigService.ConfigCompletionHandler() {
            @Override
            public void completedWithStatus(ConfigService.ConfigCompletionStatus status) {
                // Runs whatever the completion status is, so the fetch goes ahead even if config
                // failed to load.
                getGeoFences(requestLocation, geoCallback);
            }
        });
    }

    /**
     * A request to mobile config for a set of close geo regions, initiated from request
     * @param location used for the geo fences request parameters for reference in the url generation.
     */
    private void getGeoFences(final Location location, final GeoMode2Service.GeoCallback geoCallback)  {

        // request data from mobile config.
        String url;
        try {
            // Asks for up to 20 geofences around the location.
            url = urlBuilder.getGeoFenceUrl(settings.getAppKey(), settings.getTrackingId(), location, 20);
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            // we cannot fetch geo locations from server if we cannot create the URL
            Logger.e("Could not encode geo fence URL", unsupportedEncodingException);
            geoCallback.onFailure();
            return;
        }
        Logger.v("New geo config URL " + url);
        httpClient.httpGet(url, new HttpResponseHandler() {
            @Override
            public void onFailure(IOException exception) {
                Logger.e("Bad response from geo fence request", exception);
                geoCallback.onFailure();
            }

            @Override
            public void onError(String errorBody, int responseCode) {
                Logger.e("Bad json response from geo fence request: " + errorBody);
                geoCallback.onFailure();
            }

            @Override
            public void onResponse(String responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);

                    // Reactivate geo config when geo data is received.
                    locationSettings.restoreGeoDataConfig();

                    // start significant location monitoring when we detect that geo data is available
                    locationMonitor.startSignificantLocationMonitoring();

                    JSONArray geoRegions = jsonObject.getJSONArray("geo_regions");

                    Map<String, SimpleGeofence> geofenceMap = new HashMap<>();
                    locationSettings.getGeofencesFromJson(geofenceMap, geoRegions);
                    // Must be computed before saveGeoRegions overwrites the stored set, or no
                    // geofence that was dropped would be removed.
                    List<String> geofencesToRemove = geofencesToRemove(geofenceMap);
                    processGeofencesForMonitoring(geofencesToRemove, geofenceMap);

                    locationSettings.saveGeoRegions(geoRegions); // persist for restoral use.
                    locationMonitor.clearTransitionsNotPresentForMonitoring(geofenceMap);
                    // The success time is set only after a full parse, so failed fetches leave the
                    // time check due and a retry happens on the next location.
                    locationSettings.setGeofenceRequestSuccessTime();

                    Logger.d("Request new geo fences succeeded");
                    geoCallback.onSuccess();

                } catch (JSONException jsonException) {
                    Logger.e("Exception occurred while parsing geo fence JSON data", jsonException);
                    geoCallback.onFailure();
                }
            }
        });
    }

    /**
     * Determines the currently registered geo fences that are not present in the new set of geo fences.
     */
    private List<String> geofencesToRemove(Map<String, SimpleGeofence> geofenceList) {
        ArrayList<String> geofencesToRemove = new ArrayList<>();
        Map<String, SimpleGeofence> geofences = locationSettings.restoreGeofences();
        for (Map.Entry<String, ?> entry : geofences.entrySet()) {
            String key = entry.getKey();
            // Compares ids only, so a geofence kept under the same id is not removed, even if its
            // other fields have changed.
            if (!geofenceList.containsKey(key)) {
                Logger.v("removing from monitoring: " + entry.getKey());
                geofencesToRemove.add(entry.getKey());
            }
        }
        return geofencesToRemove;
    }

    private void processGeofencesForMonitoring(List<String> geofencesToRemove, Map<String, SimpleGeofence> geofencesMap) {

        // convert geofences for use with the monitoring service
        ArrayList<Geofence> geofencesList = new ArrayList<>(geofencesMap.size());
        for (SimpleGeofence geofence : geofencesMap.values()) {
            Geofence simpleGeofence = geofence.toGeofence();
            geofencesList.add(simpleGeofence);
        }

        // Refresh the geofences dynamically monitored by the OS for significant transitions
        locationMonitor.refreshGeofenceMonitoring(geofencesToRemove, geofencesList);
    }
}
