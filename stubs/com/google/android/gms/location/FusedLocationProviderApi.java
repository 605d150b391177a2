// Stand-in for Play services' FusedLocationProviderApi: location updates and the last location from Android's LocationManager, for a connected GoogleApiClient.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    FusedLocationProviderApi() {
    }

    private static LocationManager manager(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** LocationManager sends the intent with the new Location under LocationManager.KEY_LOCATION_CHANGED. */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, PendingIntent callbackIntent) {
        // Updates come from one LocationManager provider chosen by priority, and the number of
        // updates is ignored here, unlike Play services, which fuses sources and honors it.
        manager(client).requestLocationUpdates(request.provider(), request.getInterval(), request.getSmallestDisplacement(),
                callbackIntent);
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        android.location.LocationListener platform = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        manager(client).requestLocationUpdates(request.provider(), request.getInterval(), request.getSmallestDisplacement(),
                platform, Looper.getMainLooper());
        synchronized (listeners) {
            listeners.put(listener, platform);
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener platform;
        synchronized (listeners) {
            platform = listeners.remove(listener);
        }
        if (platform != null) {
            manager(client).removeUpdates(platform);
        }
    }

    /** The newest last-known location among the providers. */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = manager(client);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
