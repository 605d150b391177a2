/*
 * Persists location-monitoring data in one SharedPreferences file. The stored data covers the
 * updates-registered flag, two saved locations (last evaluation and geofence request), geofence
 * request attempt and success times, the raw geo-regions JSON array and the geo config JSON. On
 * construction it reloads the saved config and applies it. This sets the significant distance and
 * time thresholds and passes the transition ignore period to the shared GeofenceTransitionState.
 * restoreGeofences turns the saved regions into SimpleGeofence objects keyed by ID. Each location
 * is stored as several keys that share a name prefix.
 */
package com.pribelix.android.sdk.internal.location.geo;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.google.android.gms.location.Geofence;
import com.pribelix.android.sdk.internal.log.Logger;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class LocationSettings {

    public static final long GEO_OPERATION_TIMEOUT_SECONDS = 60;

    // Fields -----------------------------------------------------------------------------------------------------------------------------------

    private SharedPreferences mLocPrefs;
    private GeofenceTransitionState mGeofenceTransitionState;

    private static final String LocationUpdatesRegisteredKey = "LocationUpdatesRegisteredKey";

    // Location data persistence --------------------------------------------------------------------------------------------------------------
    //region Location data persistence keys

    private final String LastEvaluationKey = "LastEvaluationKey";
    private final String GeoFenceRequestLocation = "GeoFenceRequest";
    private final String GeofenceRequestSuccessTime = "GeofenceRequestSuccessTime";
    private final String GeofenceRequestAttemptTime = "GeofenceRequestAttemptTime";
    private final String LocationProvider = "LocationProvider";
    private final String LocationLat = "LocLat";
    private final String LocationLong = "LocLong";
    private final String LocationAccuracy = "LocationAccuracy";

    /**
     * Stays at 1000 m until a config supplies significant_distance_m.
     */
    public long significantDistanceMeters = 1000;
    /**
     * 1440 × 60 = 86400 seconds, used until a config supplies significant_timeperiod_s.
     */
    public long significantTimeSeconds = 1440 * 60;

    private static final String LOCATION_DATA_FILE = "OL_Location_Data";

    //endregion

    boolean isLocationUpdatesRegistered() {

        // Reads false when the flag was never written.
        return mLocPrefs.getBoolean(LocationUpdatesRegisteredKey, false);
    }

    void setIsLocationUpdatesRegistered( boolean isRegistered) {

        SharedPreferences.Editor locEditor = mLocPrefs.edit();
        locEditor.putBoolean( LocationUpdatesRegisteredKey, isRegistered);
        locEditor.apply();
    }

    // Constructors ----------------------------------------------------------------------------------------------------------------
    @Inject
    public LocationSettings( Context context, GeofenceTransitionState geofenceTransitionState) {

        mLocPrefs = context.getSharedPreferences( LOCATION_DATA_FILE, Context.MODE_PRIVATE);

        this.mGeofenceTransitionState = geofenceTransitionState;

        // restoreGeoDataConfig reads mLocPrefs and assignGeoDataConfig writes into
        // mGeofenceTransitionState, so both fields must be set before this call.
        restoreGeoDataConfig();
    }

    public void assignGeoDataConfig(JSONObject geoDataConfig) {

        try {
            // geo_mode is used as an ordinal into GeoMode: 0 is Unknown, 1 is Mode1, 2 is Mode2,
            // and an absent key gives 2. A value outside 0 to 2 raises
            // ArrayIndexOutOfBoundsException, which the JSONException catch below does not handle.
            GeoMode geoMode = GeoMode.values()[geoDataConfig.optInt("geo_mode", 2)];

            if ( geoMode == GeoMode.Mode1) {

                // This branch only logs; the thresholds below are still read and applied.
                Logger.e( "Found geo config set to Mode 1, but this mode is no longer supported! To fix this issue set the geo config to Mode 2. Disabling geo features for now.");
            }

            // getLong throws JSONException when a key is missing or not numeric. If the time key
            // is missing, the distance and the ignore period are also left unchanged. If only the
            // distance key is missing, the new time is kept and the ignore period is skipped.
            significantTimeSeconds = geoDataConfig.getLong("significant_timeperiod_s");
            significantDistanceMeters = geoDataConfig.getLong("significant_distance_m");

            // optInt returns 0 when the key is absent, making the ignore period 0 seconds, so any
            // transition stamped before the current millisecond passes the time check.
            mGeofenceTransitionState.setTransitionIgnorePeriod(geoDataConfig.optInt( "polling_geostatechangeignore_timeperiod_s"));

        } catch (JSONException e) {

            Logger.e("Exception parsing geo region config json:" + e.toString());
        }
    }

    public  enum GeoMode {

        Unknown, Mode1, Mode2
    }

    // Location data persistence ----------------------------------------------------------------------------------------------------

    public void setLastEvaluation( Location location) {

        setLocation( LastEvaluationKey, location);
    }

    public Location getLastEvaluation() {

        return getLocation( LastEvaluationKey);
    }

    void setGeofenceRequestLocation( Location location) {

        setLocation( GeoFenceRequestLocation, location);
    }

    public Location getGeofenceRequestLocation() {

        return getLocation( GeoFenceRequestLocation);
    }

    void setGeofenceRequestSuccessTime() {

        SharedPreferences.Editor locEditor = mLocPrefs.edit();
        locEditor.putLong( GeofenceRequestSuccessTime, System.currentTimeMillis());
        locEditor.apply();
    }

    public long getGeofenceRequestSuccessTime() {

        return mLocPrefs.getLong( GeofenceRequestSuccessTime, 0);
    }

    void setGeofenceRequestAttemptTime() {

        SharedPreferences.Editor locEditor = mLocPrefs.edit();
        locEditor.putLong( GeofenceRequestAttemptTime, System.currentTimeMillis());
        locEditor.apply();
    }

    void clearGeofenceRequestAttemptTime() {

        SharedPreferences.Editor locEditor = mLocPrefs.edit();
        locEditor.remove(GeofenceRequestAttemptTime);
        locEditor.apply();
    }

    void removeGeofenceRequestLocationIfExists() {

        removeLocationIfExists(GeoFenceRequestLocation);
    }

    private void removeLocationIfExists( String name) {

        // The provider key marks whether a location is saved: here it decides whether anything is
        // removed, and getLocation returns null without it.
        String locationProvider = mLocPrefs.getString(name + LocationProvider, null);
        if ( locationProvider != null) {

            SharedPreferences.Editor locEditor = mLocPrefs.edit();
            // Latitude, longitude and provider are removed. With the provider gone, getLocation
            // returns null whatever accuracy key remains.
            locEditor.remove( name + LocationLat);
            locEditor.remove( name + LocationLong);
            locEditor.remove( name + LocationProvider);
            locEditor.apply();
        }
    }

    private Location getLocation( String name) {

        Location location = null;
        String locationProvider = mLocPrefs.getString( name + LocationProvider, null);
        if ( locationProvider != null) {

            location = new Location( locationProvider);
            // Coordinates are read back from their raw long bits; if a coordinate key is missing,
            // Long.MAX_VALUE bits are converted instead. A missing accuracy key yields
            // Float.MAX_VALUE.
            location.setLongitude(Double.longBitsToDouble(mLocPrefs.getLong(name + LocationLong, Long.MAX_VALUE)));
            location.setLatitude(Double.longBitsToDouble(mLocPrefs.getLong(name + LocationLat, Long.MAX_VALUE)));
            location.setAccuracy(mLocPrefs.getFloat(name + LocationAccuracy, Float.MAX_VALUE));
        }
        return location;
    }

    private void setLocation( String name, Location location) {

        SharedPreferences.Editor locEditor = mLocPrefs.edit();
        // SharedPreferences has no double type, so coordinates are stored with doubleToLongBits;
        // longBitsToDouble in getLocation restores the exact value. Accuracy is stored as a float.
        locEditor.putLong(name + LocationLat, Double.doubleToLongBits(location.getLatitude()));
        locEditor.putLong(name + LocationLong, Double.doubleToLongBits( location.getLongitude()));
        locEditor.putFloat(name + LocationAccuracy, location.getAccuracy());
        locEditor.putString(name + LocationProvider, location.getProvider());
        locEditor.apply();
    }

    private final String GeoRegionsKey = "GeoRegionsKey";
    private final String GeoDataKey = "GeoDataKey";

    public void saveGeoRegions(JSONArray geoRegions) {

        SharedPreferences.Editor configEditor = mLocPrefs.edit();

        // The array is kept verbatim as text and parsed only when restoreGeofences runs.
        configEditor.putString(GeoRegionsKey, geoRegions.toString());

        configEditor.apply();
    }

    public SimpleGeofence loadGeoFence(String fenceId) {

        // Each call re-parses the whole saved array; the result is null for an unknown ID or when
        // nothing is saved.
        return restoreGeofences().get( fenceId);
    }

    public Map<String, SimpleGeofence> restoreGeofences() {

        Map<String, SimpleGeofence> simpleGeofences = new HashMap<>();

        JSONArray geoRegionsJson = null;

        String geoRegionsData = mLocPrefs.getString( GeoRegionsKey, null);

        if (geoRegionsData != null) {

            try {
                // A malformed saved string is logged and yields an empty map, the same result as
                // having no saved data.
                geoRegionsJson = new JSONArray(geoRegionsData);
            } catch (JSONException e) {

                Logger.d("Error restoring geo Regions json:" + e.toString());
            }
        }

        if ( geoRegionsJson != null) {

            getGeofencesFromJson(simpleGeofences, geoRegionsJson);
        }

        return simpleGeofences;
    }

    void getGeofencesFromJson(Map<String, SimpleGeofence> simpleGeofences, JSONArray geoRegions) {

        // The caller's map is filled in place, with entries added on top of whatever it already
        // holds.
        for ( int ix = 0; ix < geoRegions.length(); ++ix) {

            SimpleGeofence simpleGeofence = null;

            try {

                JSONObject geoRegion = geoRegions.getJSONObject(ix);

                // Each element needs id, segmentworks_id, name, latitude, longitude and radius; an
                // element missing any of them is logged and skipped while the rest are still
                // added. The radius is narrowed to float, and every fence gets ENTER | EXIT.
                simpleGeofence = new SimpleGeofence(geoRegion.getString("id"), geoRegion.getString( "segmentworks_id"),
                        geoRegion.getString("name"), geoRegion.getDouble("latitude"), geoRegion.getDouble("longitude"),
                        (float) geoRegion.getDouble("radius"), Geofence.GEOFENCE_TRANSITION_ENTER
                        | Geofence.GEOFENCE_TRANSITION_EXIT);

            } catch (JSONException e) {

                Logger.e("Error creating geo fences from geo regions json", e);
            }

            if (simpleGeofence != null) {

                // A later element with the same id replaces the earlier one.
                simpleGeofences.put(simpleGeofence.getId(), simpleGeofence);
            }
        }
    }

    public void saveGeoDataConfig(JSONObject geoDataConfig) {

        SharedPreferences.Editor configEditor = mLocPrefs.edit();

        // Saving the config does not apply it; the thresholds change only through
        // assignGeoDataConfig, called directly or from restoreGeoDataConfig.
        configEditor.putString(GeoDataKey, geoDataConfig.toString());

        configEditor.apply();
    }

    public void restoreGeoDataConfig() {

        JSONObject geoConfig = null;

        String geoConfigData = mLocPrefs.getString(GeoDataKey, null);
        if (geoConfigData != null) {

            try {
                geoConfig = new JSONObject(geoConfigData);
            } catch (JSONException e) {

                Logger.d("Error restoring geo config json:" + e.toString());
            }
        }

        // With an absent or unparsable config, the default thresholds and ignore period stay
        // unchanged.
        if ( geoConfig != null) {

            assignGeoDataConfig(geoConfig);
        }
    }

    public GeofenceTransitionState getGeofenceTransitionState() {

        return mGeofenceTransitionState;
    }
}
