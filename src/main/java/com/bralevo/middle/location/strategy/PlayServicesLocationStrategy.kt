/*
 * Fetches one location through the Play services fused provider as a Single. Each subscription
 * first asks the settings client whether the device settings satisfy a high-accuracy request. Only
 * on success does it register the callback, and a failed check becomes a
 * LocationNotEnabledException that carries the ApiException. The callback unregisters itself on
 * its first result, and unsubscribing at any point also removes the registration.
 */
package com.bralevo.middle.location.strategy

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

import rx.Single
import rx.subscriptions.Subscriptions

class PlayServicesLocationStrategy(val context: Context): LocationStrategy() {
    private val locationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    @SuppressLint("MissingPermission")
    override fun getLocation(looper: Looper?): Single<Location> {
        return Single.create { subscriber->
            val locationRequests = LocationRequest.create().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                interval = 1000
                fastestInterval = 5000
                // One update is enough because the Single completes on the first result.
                numUpdates = 1
            }
            val locationCallback = object: LocationCallback(){
                override fun onLocationResult(locationResult: LocationResult?) {
                    locationProviderClient.removeLocationUpdates(this)
                    // A result may hold several fixes ordered oldest first, so the last is the
                    // newest, while a null or empty result is emitted as a null value rather than
                    // an error.
                    if (locationResult != null && locationResult.locations.isNotEmpty()) {
                        if (!subscriber.isUnsubscribed) subscriber.onSuccess(locationResult.locations.last())
                    } else {
                        if (!subscriber.isUnsubscribed) subscriber.onSuccess(null)
                    }
                }
            }
            // Stops the updates when the subscriber leaves before a result arrives.
            subscriber.add(Subscriptions.create { locationProviderClient.removeLocationUpdates(locationCallback) })
            // The check uses the same request later passed to requestLocationUpdates, so a success
            // means that request can be served.
            val settings = LocationSettingsRequest.Builder().setAlwaysShow(true).addLocationRequest(locationRequests).build()
            val provider = LocationServices.getSettingsClient(context)
            val locationSettings = provider.checkLocationSettings(settings)
            locationSettings.addOnCompleteListener{
                try{
                    // getResult rethrows a failed settings check as an ApiException, which the
                    // catch below turns into the Single's error.
                    val settingsResponse = it.getResult(ApiException::class.java)
                    // The settings task completes asynchronously, so the subscriber may have left
                    // by now, and no updates are requested then.
                    if (!subscriber.isUnsubscribed) locationProviderClient.requestLocationUpdates(locationRequests, locationCallback, looper )
                }catch(ex: ApiException){
                 if (!subscriber.isUnsubscribed) subscriber.onError(LocationNotEnabledException(ex))
                }
            }
        }
    }
}
