// Stand-in for Play services' GeofencingEvent: the geofence crossing that an intent from the geofence monitor reports.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {

    private final int transition;
    private final List<Geofence> triggering;
    private final Location location;

    private GeofencingEvent(int transition, List<Geofence> triggering, Location location) {
        this.transition = transition;
        this.triggering = triggering;
        this.location = location;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(GeofenceMonitor.EXTRA_TRANSITION)) {
            return null;
        }
        List<Geofence> triggering = new ArrayList<>();
        ArrayList<String> ids = intent.getStringArrayListExtra(GeofenceMonitor.EXTRA_IDS);
        if (ids != null) {
            for (final String id : ids) {
                Geofence known = GeofenceMonitor.find(id);
                triggering.add(known != null ? known : new Geofence() {
                    @Override
                    public String getRequestId() {
                        return id;
                    }
                });
            }
        }
        return new GeofencingEvent(intent.getIntExtra(GeofenceMonitor.EXTRA_TRANSITION, -1), triggering,
                (Location) intent.getParcelableExtra(GeofenceMonitor.EXTRA_LOCATION));
    }

    public boolean hasError() {
        // Never an error in this stub; Play services reports one through the intent, such as
        // geofences becoming unavailable.
        return false;
    }

    public int getErrorCode() {
        return -1;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggering;
    }

    public Location getTriggeringLocation() {
        return location;
    }
}
