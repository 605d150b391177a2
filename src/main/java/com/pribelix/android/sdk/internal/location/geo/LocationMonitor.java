/*
 * Acts as a facade over location settings, transition state, significant-location updates and
 * geofence registration. start() clears the saved geofence request location and attempt time,
 * marks location updates as registered, then requests significant-location updates. stop() clears
 * that flag and issues the same request. The remaining methods pass straight through to the
 * transition state or the requester.
 */
package com.pribelix.android.sdk.internal.location.geo;

import com.google.android.gms.location.Geofence;
import com.pribelix.android.sdk.internal.log.Logger;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class LocationMonitor {

    // Fields ----------------------------------------------------------------------------------------------------------------
    private LocationSettings locationSettings;
    private GeofenceTransitionState geofenceTransitionState;
    private SignificantLocation sigLocation;
    private GeofenceRequester geofenceRequester;

    @Inject
    public LocationMonitor( LocationSettings locationSettings, GeofenceTransitionState geofenceTransitionState,
                            SignificantLocation sigLocation, GeofenceRequester geofenceRequester) {

        this.locationSettings = locationSettings;
        this.geofenceTransitionState = geofenceTransitionState;
        this.sigLocation = sigLocation;
        this.geofenceRequester = geofenceRequester;
    }

    public void start() {

        Logger.v("Refreshing geofences.");

        // Forget the location of the last geofence request.
        locationSettings.removeGeofenceRequestLocationIfExists();

        // Clear the last geofence request attempt time.
        locationSettings.clearGeofenceRequestAttemptTime();

        // In both start and stop, the flag is written before requestLocationUpdates, so the
        // in-memory preference already holds the new value when that call runs.
        locationSettings.setIsLocationUpdatesRegistered(true);

        sigLocation.requestLocationUpdates();
    }

    public void stop() {

        locationSettings.setIsLocationUpdatesRegistered(false);
        sigLocation.requestLocationUpdates();
    }

    public void startSignificantLocationMonitoring() {

        sigLocation.requestLocationUpdates();
    }

    public void clearTransitionsNotPresentForMonitoring( Map<String, SimpleGeofence> newGeofences) {

        geofenceTransitionState.clearTransitionsNotPresentForMonitoring(newGeofences);
    }

    public void refreshGeofenceMonitoring(List<String> geofenceTransitionsToRemove, List<Geofence> geofences) {

        geofenceRequester.refreshGeofenceMonitoring(geofenceTransitionsToRemove, geofences);
    }
}
