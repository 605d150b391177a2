// Stand-in for Play services' GeofenceStatusCodes: why geofences could not be added.
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class GeofenceStatusCodes extends CommonStatusCodes {
    public static final int GEOFENCE_NOT_AVAILABLE = 1000;
    public static final int GEOFENCE_TOO_MANY_GEOFENCES = 1001;
    /**
     * Never returned by this stub.
     */
    public static final int GEOFENCE_TOO_MANY_PENDING_INTENTS = 1002;
}
