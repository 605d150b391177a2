/*
 * Receives location-related broadcasts and hands each one to background work. Null intents and
 * null actions are dropped. A boot broadcast restores geofence registration on an AsyncTask, a
 * geofence transition is passed to a scheduled job, and either significant distance or significant
 * time update is enqueued on a job intent service. The boot and transition paths call goAsync and
 * later finish the PendingResult, keeping the broadcast alive until their work is handed off.
 */
package com.pribelix.android.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evernote.android.job.JobRequest;
import com.pribelix.android.sdk.internal.intentservice.GeofenceRefreshJobIntentService;
import com.pribelix.android.sdk.internal.jobs.GeofenceTransitionJob;
import com.pribelix.android.sdk.internal.location.geo.GeoMode2Service;
import com.pribelix.android.sdk.internal.log.Logger;

import javax.inject.Inject;

/**
 * The GeoBroadcastReceiver serves as our entry point for the following Intents:
 *
 * - Geofence transitions (Intents with ACTION_GEO_TRANSITION)
 * - Significant distance or time location updates (Intents with ACTION_GEO_SIGNIFICANT_*)
 * - BOOT_COMPLETED events, used to restore geofence registration after reboots.
 */
public class GeoBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "GeoBroadcastReceiver";

    public static final String ACTION_GEO_TRANSITION = "com.pribelix.android.sdk.location.geo.transition";
    public static final String ACTION_GEO_SIGNIFICANT_DISTANCE = "com.pribelix.android.sdk.location.geo.significantdistance";
    public static final String ACTION_GEO_SIGNIFICANT_TIME = "com.pribelix.android.sdk.location.geo.significanttime";

    @Inject
    @Nullable
    GeoMode2Service geoMode2Service;

    /**
     * Fields are filled from the SDK's component. getInstance throws IllegalStateException when
     * init has not run, and the cast relies on init having created a PribeLixImpl.
     */
    public GeoBroadcastReceiver() {
        ((PribeLixImpl) PribeLix.getInstance()).getAppComponent().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Logger.v(TAG, "Null intent received. No work to do.");
            return;
        }

        // We don't handle intents with no action
        String action = intent.getAction();
        if (action == null) {
            Logger.v(TAG, "Intent action was null. No work to do.");
            return;
        }
        Logger.v(TAG, "onReceive() with action: " + action);

        // Actions matching no case fall through the switch and do nothing.
        switch (action) {
            case Intent.ACTION_BOOT_COMPLETED:
                // goAsync lets the broadcast outlive onReceive; GeoRegistrationTask must call
                // finish on this result, or the broadcast is never released.
                PendingResult asyncResult = goAsync();
                (new GeoRegistrationTask(geoMode2Service, asyncResult)).execute();
                break;
            case ACTION_GEO_TRANSITION:
                PendingResult asyncTransition = goAsync();
                GeofenceTransitionJob.scheduleJobAsync(intent, new JobRequest.JobScheduledCallback() {
                    @Override
                    public void onJobScheduled(int jobId, @NonNull String tag, @Nullable Exception exception) {
                        // A scheduling failure is only logged; nothing retries the job.
                        if (exception != null) {
                            Logger.e("Exception scheduling GeofenceTransitionJob", exception);
                        }

                        // finish runs on both success and failure, so the broadcast is released
                        // exactly once either way.
                        asyncTransition.finish();
                    }
                });
                break;
            case ACTION_GEO_SIGNIFICANT_DISTANCE:
            // Both significant-update actions share one path, and the whole intent is forwarded
            // unchanged.
            case ACTION_GEO_SIGNIFICANT_TIME:
                Logger.v(TAG, "Enqueuing work with GeofenceRefreshJobIntentService.");
                GeofenceRefreshJobIntentService.enqueueWork(context, intent);
                break;
        }
    }

    /**
     * Runs the boot-time restore off the main thread and owns the PendingResult that must be
     * finished afterwards.
     */
    private static class GeoRegistrationTask extends AsyncTask<Void, Void, Void> {
        @Nullable
        private GeoMode2Service geoMode2Service;
        private PendingResult pendingResult;

        GeoRegistrationTask(@Nullable GeoMode2Service geoMode2Service, PendingResult pendingResult) {
            this.geoMode2Service = geoMode2Service;
            this.pendingResult = pendingResult;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // geoMode2Service is nullable; when it is absent no restore happens, but the result is
            // still finished below.
            if (geoMode2Service != null) {
                geoMode2Service.restoreRegistrationIfRequired();
            }

            // finish comes after the restore call returns, so the broadcast stays open for the
            // full restore.
            pendingResult.finish();

            return null;
        }
    }
}
