/*
 * Runs location requests on its own looper thread, started in the constructor, and derives a
 * country code from the first fix. initializeCountryCodeObservable builds a cached chain that
 * fetches a location within 30 seconds and then resolves its country. initialize subscribes at
 * once so the work starts and the outcome is logged. getCountryCode returns that same cached
 * observable, building it lazily if initialize never ran.
 */
package com.bralevo.middle.location;

import android.content.Context;
import android.location.Location;
import android.os.HandlerThread;

import com.bralevo.middle.location.strategy.LocationStrategy;
import com.bralevo.middle.network.Network;
import com.bralevo.unified.utils.Logger;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class LocationHelper implements LocationService {

    private static final String LOG_TAG = "LocationHelper";
    private static final String THREAD_NAME = "LocationThread";

    private static final int LOCATION_REQUEST_TIMEOUT_MS = 30 * 1000; // 30 seconds

    private final LocationStrategy locationStrategy;
    private final CountryCodeResolver countryCodeResolver;
    private final HandlerThread handlerThread;

    /**
     * Null until initialize or getCountryCode first runs; calling initialize again builds a new
     * chain and repeats the lookup.
     */
    private Observable<String> countryCodeObservable;

    public LocationHelper(Context context, Network network) {
        locationStrategy = LocationStrategy.create(context);
        countryCodeResolver = new CountryCodeResolver(context, network);
        handlerThread = new HandlerThread(THREAD_NAME);
        handlerThread.start();
    }

    @Override
    public void initialize() {
        initializeCountryCodeObservable();
        countryCodeObservable.subscribe(
                (String countryCode) -> Logger.d(LOG_TAG, "Country code: " + countryCode),
                throwable -> Logger.w(LOG_TAG, "Cannot get country code: " + throwable.getMessage()));
    }

    @Override
    public Observable<String> getCountryCode() {
        if (countryCodeObservable == null) {
            initializeCountryCodeObservable();
        }
        return countryCodeObservable;
    }

    @Override
    public Single<Location> getLocation() {
        // Not taken from the cached country chain: the location comes straight from the strategy
        // on the looper thread.
        return locationStrategy.getLocation(handlerThread.getLooper());
    }

    private void initializeCountryCodeObservable() {
        // cache() hands later subscribers the stored code or error instead of rerunning the
        // location request and lookup; the 30-second timeout covers only getting the location.
        countryCodeObservable = locationStrategy.getLocation(handlerThread.getLooper())
                .subscribeOn(AndroidSchedulers.from(handlerThread.getLooper()))
                .timeout(LOCATION_REQUEST_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .flatMapObservable(countryCodeResolver::getCountryCode)
                .cache();
    }
}
