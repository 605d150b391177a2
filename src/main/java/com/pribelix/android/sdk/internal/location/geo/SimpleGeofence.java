package com.pribelix.android.sdk.internal.location.geo;

import com.google.android.gms.location.Geofence;

/**
 * A geo region from the server config: its id, segment id, name, centre, radius (metres) and the
 * transitions to watch.
 */
public class SimpleGeofence {

    private final String id;
    /**
     * Kept with the region but not passed to Play services; only id, centre, radius and
     * transitions go into the geofence.
     */
    private final String segworksId;
    private final String name;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final int transitionTypes;

    public SimpleGeofence(String id, String segworksId, String name, double latitude, double longitude, float radius, int transitionTypes) {
        this.id = id;
        this.segworksId = segworksId;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.transitionTypes = transitionTypes;
    }

    public String getId() {
        return id;
    }

    public String getSegworksId() {
        return segworksId;
    }

    public String getName() {
        return name;
    }

    /**
     * The region as a never-expiring Play services geofence under the same id.
     */
    public Geofence toGeofence() {
        // Play services reports events by request id, which is this id; transitionTypes goes in
        // unchanged, so it must hold Geofence transition flags.
        return new Geofence.Builder()
                .setRequestId(id)
                .setCircularRegion(latitude, longitude, radius)
                .setTransitionTypes(transitionTypes)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .build();
    }
}
