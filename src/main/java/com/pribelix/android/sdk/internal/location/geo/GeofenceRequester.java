/*
 * Replaces the set of geofences registered with the Google Play services geofencing client so that
 * transitions arrive as broadcasts to GeoBroadcastReceiver. An empty geofence list removes every
 * geofence tied to the transition PendingIntent. Otherwise the listed IDs are removed first and
 * then the new list is added.
 */
package com.pribelix.android.sdk.internal.location.geo;

import android.app.PendingIntent;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.pribelix.android.sdk.GeoBroadcastReceiver;
import com.pribelix.android.sdk.internal.Utils;
import com.pribelix.android.sdk.internal.log.Logger;

import java.util.List;

import javax.inject.Inject;

public class GeofenceRequester {

    private Context context;
    private Utils utils;

    @Inject
    public GeofenceRequester(Context context, Utils utils ) {

        this.context = context;
        this.utils = utils;
    }

    public void refreshGeofenceMonitoring(List<String> geofenceTransitionsToRemove, List<Geofence> geofences) {

        try {
            final GeofencingClient geofencingClient = LocationServices.getGeofencingClient(context);

            // With nothing to monitor, removal goes by PendingIntent rather than by ID, so
            // geofenceTransitionsToRemove is not read on this path. Both lists must be non-null
            // because size() is called on them.
            if (geofences.size() == 0) {

                geofencingClient.removeGeofences(getTransitionPendingIntent());
            } else {

                // Remove the geofences that are no longer to be monitored before adding the new set
                if (geofenceTransitionsToRemove.size() > 0) {
                    // The removal and the add below are issued back to back; the returned tasks
                    // are not awaited and their results are not checked here.
                    geofencingClient.removeGeofences(geofenceTransitionsToRemove);
                }

                final GeofencingRequest geofencingRequest = new GeofencingRequest.Builder()
                        .addGeofences(geofences)
                        .build();

                geofencingClient.addGeofences(geofencingRequest, getTransitionPendingIntent());
            }


        } catch (SecurityException securityException) {

            // A SecurityException from any of the geofencing calls, the add included, ends up here
            // and is logged, not rethrown.
            Logger.e("Exception when removing geofences:" + Log.getStackTraceString(securityException));
        }
    }

    private PendingIntent getTransitionPendingIntent() {

        // Adding and whole-set removal both get their intent from this one helper, so they use the
        // same action string and receiver class.
        return utils.getPendingIntentBroadcast(context, "com.pribelix.android.sdk.location.geo.transition", GeoBroadcastReceiver.class);
    }
}
