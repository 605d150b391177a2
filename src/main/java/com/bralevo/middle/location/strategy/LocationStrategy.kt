/*
 * Chooses how one device location is fetched and exposes it as an RxJava Single. The factory picks
 * the Play services fused strategy when those services are usable and the platform LocationManager
 * strategy otherwise.
 */
package com.bralevo.middle.location.strategy

import android.content.Context
import android.location.Location
import android.os.Looper

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import rx.Single

abstract class LocationStrategy {
    companion object {
        @JvmStatic
        fun create(context: Context): LocationStrategy {
           val play = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
            // An installed but outdated Play services still selects the fused strategy, and every
            // other status falls back to the platform one.
            return if(play in listOf(ConnectionResult.SUCCESS, ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED)) PlayServicesLocationStrategy(context)
            else PlatformLocationStrategy(context)
        }
    }

    /**
     * Overrides keep this null default, and the looper decides which thread receives the location
     * callbacks.
     */
    abstract fun getLocation(looper: Looper? = null): Single<Location>

}
