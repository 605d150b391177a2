/*
 * Runs geofence refresh work on the JobIntentService worker thread. enqueueWork hands an intent to
 * the framework under a fixed job id, and onCreate fills geoMode2Service from the app component
 * before any work arrives. onHandleWork passes the intent to that service and blocks until the
 * service reports success or failure, or until 60 seconds pass. No work is done when the intent
 * has no action or the service was not injected.
 */
package com.pribelix.android.sdk.internal.intentservice;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.JobIntentService;

import com.pribelix.android.sdk.PribeLix;
import com.pribelix.android.sdk.PribeLixImpl;
import com.pribelix.android.sdk.internal.location.geo.GeoMode2Service;
import com.pribelix.android.sdk.internal.log.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * This Service should deal with Geofence/Going to geofence logic binding with actual JobIntentService.
 */
public class GeofenceRefreshJobIntentService extends JobIntentService {

    private static final String TAG = "GeofenceRefreshJobIntentService";

    /**
     * Unique job ID for this service.
     */
    private static final int JOB_ID = 31337;

    /**
     * Written by the members injector during onCreate and checked for null in onHandleWork before
     * use.
     */
    @Inject
    @Nullable
    GeoMode2Service geoMode2Service;

    /**
     * Every call passes the same JOB_ID, since the framework expects one constant id per
     * JobIntentService class.
     */
    public static void enqueueWork(Context context, @NonNull Intent geoSignificantChangeIntent) {
        enqueueWork(context, GeofenceRefreshJobIntentService.class, JOB_ID, geoSignificantChangeIntent);
    }

    @Override
    public void onCreate() {
        // The service must finish its own setup before the injector writes into it.
        super.onCreate();
        ((PribeLixImpl) PribeLix.getInstance()).getAppComponent().inject(this);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            Logger.v(TAG, "Intent action was null - no work to do.");
        } else if (geoMode2Service != null) {

            // One count, because the service is expected to call back exactly once, either
            // onSuccess or onFailure.
            final CountDownLatch latch = new CountDownLatch(1);

            geoMode2Service.refreshGeofencesForNewLocation(intent, new GeoMode2Service.GeoCallback() {

                @Override
                public void onSuccess() {
                    Logger.d(TAG, "Job completed successfully.");
                    latch.countDown();
                }

                @Override
                public void onFailure() {
                    Logger.e(TAG, "Error encountered during job.");
                    latch.countDown();
                }

            });

            try {
                // The boolean result is ignored, so a timeout ends the work just as a callback
                // would, and returning lets the framework treat this intent as done.
                latch.await(60, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupt also ends the wait early, and the method then returns normally.
                Logger.e("Geo fence refresh was interrupted", e);
            }

        }
    }
}
