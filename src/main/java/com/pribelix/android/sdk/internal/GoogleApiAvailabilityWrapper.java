/*
 * Reports whether Google Play Services can be used. It first checks, once per process, that the
 * GoogleApiAvailability class is on the classpath and remembers the answer in a static field. Only
 * when the class was found does it ask GoogleApiAvailability for the device's status, which is
 * queried fresh on every call.
 */
package com.pribelix.android.sdk.internal;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.pribelix.android.sdk.internal.log.Logger;

/**
 * GoogleApiAvailability Wrapper.
 */
public class GoogleApiAvailabilityWrapper {

    /**
     * Starts as UNKNOWN; the first call moves it to FOUND or NOT_FOUND, and it never returns to
     * UNKNOWN.
     */
    private static GoogleApiAvailabilityClassStatus googleApiAvailabilityClassStatus = GoogleApiAvailabilityClassStatus.UNKNOWN;

    /**
     * Returns if Google Play Services are available or not.
     *
     * @param context app context.
     * @return true if Google Play Services are available. False otherwise.
     */
    public static boolean isGoogleApiAvailable(Context context) {
        if (googleApiAvailabilityClassStatus == GoogleApiAvailabilityClassStatus.UNKNOWN) {
            try {
                Class.forName("com.google.android.gms.common.GoogleApiAvailability");
                googleApiAvailabilityClassStatus = GoogleApiAvailabilityClassStatus.FOUND;
            } catch (ClassNotFoundException | LinkageError throwable) {
                Logger.w("Google Play Services are not available. Caught Throwable during check: " + throwable);
                googleApiAvailabilityClassStatus = GoogleApiAvailabilityClassStatus.NOT_FOUND;
            }
        }
        // The short-circuit keeps GoogleApiAvailability from being touched when the class is
        // missing; any result other than ConnectionResult.SUCCESS, such as a disabled service,
        // gives false.
        return googleApiAvailabilityClassStatus != GoogleApiAvailabilityClassStatus.NOT_FOUND && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    private enum GoogleApiAvailabilityClassStatus {
        UNKNOWN,
        NOT_FOUND,
        FOUND
    }
}
