// Stand-in for Play services' GeofencingApi: removes geofences of the geofence monitor for a connected GoogleApiClient.
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;

/**
 * No addGeofences in this stub.
 */
public class GeofencingApi {

    GeofencingApi() {
    }

    public void removeGeofences(GoogleApiClient client, List<String> geofenceRequestIds) {
        GeofenceMonitor.get(client.getContext()).remove(geofenceRequestIds);
    }
}
