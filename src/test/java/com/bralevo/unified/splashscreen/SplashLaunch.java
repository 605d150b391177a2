package com.bralevo.unified.splashscreen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.bralevo.unified.host.HostTestRunner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.function.BooleanSupplier;

/**
 * Starts the app at its launcher SplashScreenActivity as a device would (permissions granted,
 * location on) and runs it until a condition holds.
 */
final class SplashLaunch {

    /**
     * A real-clock bound for each wait.
     */
    static final long TIMEOUT_MS = 60_000;

    private SplashLaunch() {
    }

    static SplashScreenActivity launch(Intent intent) throws Exception {
        HostTestRunner.bindServicesAsTheSystemDoes();
        // Granted up front so no permission request holds up the splash.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowLocationManager location = locationManager();
        // Both location and the GPS provider are on, matching the provider of the fixes below.
        location.setLocationEnabled(true);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
    }

    /**
     * Runs the main looper level with the real clock until {@code done} holds or the timeout
     * passes; a device fix (somewhere in London) answers every pending location request.
     */
    static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        // Built once. Only its time changes on each turn.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.12);
        return HostTestRunner.runUntil(System.currentTimeMillis() + TIMEOUT_MS, () -> {
            // A fresh time on each turn keeps the fix current.
            fix.setTime(System.currentTimeMillis());
            // Sent on every turn, so a location request made at any point still gets a fix.
            locationManager().simulateLocation(fix);
            return done.getAsBoolean();
        });
    }

    private static ShadowLocationManager locationManager() {
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }
}
