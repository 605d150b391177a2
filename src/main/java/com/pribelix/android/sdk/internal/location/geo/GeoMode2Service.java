package com.pribelix.android.sdk.internal.location.geo;

import android.content.Intent;

import com.google.android.gms.location.GeofencingEvent;

/**
 * The interface for the geofencing service.
 */

public interface GeoMode2Service {

    /**
     * Callback interface for perform geo service request completion handling.
     */
    interface GeoCallback {
        /**
         * Called once the refresh has been handled, including when it was skipped because the
         * location was missing or unchanged.
         */
        void onSuccess();
        /**
         * Called when the geofence URL cannot be built, the request fails, or the response cannot
         * be parsed.
         */
        void onFailure();
    }

    /**
     * Attempt to deliver geofence messages on transitions of geo fence crossings.
     * @param geofencingEvent the event with information about the transitions.
     * @return the number of geofences messages were requested for, or -1 for an invalid transition.
     * @throws InterruptedException if interrupted while waiting for the message responses.
     */
    long deliverGeofenceMessages(GeofencingEvent geofencingEvent) throws InterruptedException;

    /**
     * Refreshes the geofences monitored by the device based on location updates passed in the intent.
     * @param intent the intent carrying the location result.
     * @param geoCallback notified when the refresh has been handled.
     */
    void refreshGeofencesForNewLocation(Intent intent, GeoCallback geoCallback);

    /**
     * If location updates are registered on the location monitor, it will be started.
     */
    void restoreRegistrationIfRequired();

    /**
     * Registers for location updates with the location monitor.
     */
    void registerLocationUpdates();
}
