package com.pribelix.android.sdk.internal.location.geo;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.pribelix.android.sdk.GeoBroadcastReceiver;
import com.pribelix.android.sdk.internal.Utils;
import com.pribelix.android.sdk.internal.log.Logger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Low-power location updates after a significant distance or time (LocationSettings); each update is
 * passed to GeoBroadcastReceiver as ACTION_GEO_SIGNIFICANT_DISTANCE, which refreshes the geofences.
 * Without Play services location (null client) nothing is requested.
 */
@Singleton
public class SignificantLocation {

    private final Context context;
    private final LocationSettings locationSettings;
    private final Utils utils;
    @Nullable
    private final FusedLocationProviderClient client;
    /**
     * One callback for both request and removal: removeLocationUpdates only stops updates
     * registered with this same object.
     */
    private final LocationCallback callback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            // Only the latest location of a batch is broadcast; a null result or location sends
            // nothing.
            Location location = result == null ? null : result.getLastLocation();
            if (location != null) {
                context.sendBroadcast(new Intent(context, GeoBroadcastReceiver.class)
                        .setAction(GeoBroadcastReceiver.ACTION_GEO_SIGNIFICANT_DISTANCE)
                        .putExtra(LocationManager.KEY_LOCATION_CHANGED, location));
            }
        }
    };

    @Inject
    public SignificantLocation(Context context, LocationSettings locationSettings, Utils utils, @Nullable FusedLocationProviderClient client) {
        this.context = context;
        this.locationSettings = locationSettings;
        this.utils = utils;
        this.client = client;
    }

    /**
     * Starts the updates while LocationSettings says they are registered, else stops them.
     */
    public void requestLocationUpdates() {
        if (client == null) {
            Logger.v("No location client; significant location updates unavailable.");
            return;
        }
        try {
            if (locationSettings.isLocationUpdatesRegistered()) {
                // Updates come only after moving significantDistanceMeters and at most once a
                // minute; significantTimeSeconds 900 gives an interval of 900000 ms.
                LocationRequest request = LocationRequest.create()
                        .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                        .setSmallestDisplacement(locationSettings.significantDistanceMeters)
                        .setInterval(locationSettings.significantTimeSeconds * 1000L)
                        .setFastestInterval(60 * 1000L);
                // Results arrive on the main looper, so the broadcast is sent from the main
                // thread.
                client.requestLocationUpdates(request, callback, Looper.getMainLooper());
            } else {
                client.removeLocationUpdates(callback);
            }
        } catch (SecurityException e) {
            // Without location permission the call throws SecurityException; it is only logged, so
            // callers see no error and nothing changes.
            Logger.w("Location permission missing; significant location updates not requested.", e);
        }
    }
}
