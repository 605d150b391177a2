// Stand-in for Play services' LocationSettingsResponse: the settings allow the checked requests.
package com.google.android.gms.location;

/**
 * Unlike Play services, this response carries no LocationSettingsStates.
 */
public class LocationSettingsResponse {
}
