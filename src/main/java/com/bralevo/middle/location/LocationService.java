/*
 * Contract for starting location work, getting a country code stream, and getting a one-shot
 * location.
 */
package com.bralevo.middle.location;

import android.location.Location;

import rx.Observable;
import rx.Single;

public interface LocationService {
    void initialize();

    Observable<String> getCountryCode();

    Single<Location> getLocation();
}
