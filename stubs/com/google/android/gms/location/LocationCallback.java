// Stand-in for Play services' LocationCallback: receives location updates.
package com.google.android.gms.location;

/**
 * No onLocationAvailability here.
 */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
