/*
 * Fetches one location fix from the platform LocationManager as a Single. On subscribe it checks
 * which providers are enabled and fails at once when neither GPS nor network is on. Otherwise it
 * registers a single listener with every enabled provider. The first fix from any provider
 * unregisters that listener and completes the Single, and unsubscribing earlier also unregisters
 * it.
 */
package com.bralevo.middle.location.strategy

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper

import rx.Single
import rx.subscriptions.Subscriptions

class PlatformLocationStrategy(context: Context): LocationStrategy() {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @SuppressLint("MissingPermission")
    override fun getLocation(looper: Looper?): Single<Location> {
        return Single.create {subscriber->
            val gpsEnabled = try{locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)}catch (t: Throwable){false}
            val networkEnabled = try{locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)}catch (t: Throwable){false}
            val passiveEnabled = try{ locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)}catch (t: Throwable){false}
            // The passive provider alone does not count, so with GPS and network both off the
            // Single fails immediately with LocationNotEnabledException instead of waiting.
            if(!gpsEnabled&&!networkEnabled){
                if(!subscriber.isUnsubscribed){
                    subscriber.onError(LocationNotEnabledException())
                }
                return@create
            }
            val listener = object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    // The listener is shared, so removing it here stops updates from all providers
                    // at once and only the first fix is delivered.
                    locationManager.removeUpdates(this)
                    location?.run{if (!subscriber.isUnsubscribed) subscriber.onSuccess(this)}?:if (!subscriber.isUnsubscribed) subscriber.onError(NoLocationException()) else Unit
                }
                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
                override fun onProviderEnabled(provider: String) {}
                override fun onProviderDisabled(provider: String) {}
            }
            // Without a caller looper, the callbacks run on the main thread.
            val providerLooper = looper?:Looper.getMainLooper()
            // Zero minimum time and distance ask each provider for its earliest possible fix.
            if(gpsEnabled) locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, listener, providerLooper)
            if(networkEnabled) locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0f, listener, providerLooper)
            if(passiveEnabled) locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0.0f, listener, providerLooper)
            // Stops the updates when the subscriber leaves before a fix arrives.
            subscriber.add(Subscriptions.create { locationManager.removeUpdates(listener) })

        }
    }

}
