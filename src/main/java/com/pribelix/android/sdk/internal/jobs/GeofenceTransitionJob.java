/*
 * Handles a geofence transition as a background job. scheduleJobAsync wraps the transition intent
 * in transient extras and schedules an immediate job under TAG, which OLJobCreator maps back to
 * this class. When the job runs, onRunJob injects the geo service, rebuilds the GeofencingEvent
 * from the stored intent, and hands it to the service to deliver geofence messages. A missing
 * event, an event error or an interrupt gives FAILURE. Every other path, including a missing
 * service, gives SUCCESS.
 */
package com.pribelix.android.sdk.internal.jobs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.google.android.gms.location.GeofencingEvent;
import com.pribelix.android.sdk.PribeLix;
import com.pribelix.android.sdk.PribeLixImpl;
import com.pribelix.android.sdk.internal.location.geo.GeoMode2Service;
import com.pribelix.android.sdk.internal.log.Logger;

import javax.inject.Inject;

/**
 * Handles all necessary logic during geofence transition.
 * ATTENTION!
 * JobScheduler compatible tasks should be scheduled by using {@link #scheduleJobAsync(Intent, JobRequest.JobScheduledCallback)}.
 */
public class GeofenceTransitionJob extends Job {

    public static final String TAG = "com.pribelix.GEOFENCE_TRANSITION_JOB_TAG";

    /**
     * Used to get geofence transition intent from job extras
     */
    private static final String KEY_GEOFENCE_TRANSITION_INTENT = "KEY_GEOFENCE_TRANSITION_INTENT";

    /**
     * Filled by doInjection at the start of each run and may stay null, which onRunJob tolerates.
     */
    @Nullable
    @Inject
    GeoMode2Service geoMode2Service;

    /**
     * Schedule a non-periodic job for geofence transition.
     *
     * @param geofenceTransitionIntent The geofence transition intent.
     * @param callback                 The job scheduled callback.
     */
    public static void scheduleJobAsync(@NonNull Intent geofenceTransitionIntent, JobRequest.JobScheduledCallback callback) {
        // Transient extras can hold a Parcelable such as the Intent, which the persistable extras
        // used by the other jobs cannot.
        Bundle transientExtras = new Bundle();
        transientExtras.putParcelable(KEY_GEOFENCE_TRANSITION_INTENT, geofenceTransitionIntent);
        JobRequest.Builder builder = new JobRequest.Builder(TAG)
                .setTransientExtras(transientExtras)
                .startNow();
        // Scheduling happens off the calling thread, and the callback receives the outcome.
        builder.build().scheduleAsync(callback);
    }

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        // Must run before the field is read below.
        doInjection();

        Bundle transientExtras = params.getTransientExtras();

        Intent geofenceTransitionIntent = transientExtras.getParcelable(KEY_GEOFENCE_TRANSITION_INTENT);

        // The event is built from the intent stored under the same key that scheduleJobAsync used.
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(geofenceTransitionIntent);
        Result result;

        if (geofencingEvent == null) {
            Logger.e("Could not get GeofencingEvent from Intent");
            result = Result.FAILURE;
        } else if (geofencingEvent.hasError()) {
            Logger.e("Geofence event error code:" + geofencingEvent.getErrorCode());
            result = Result.FAILURE;
        } else {
            // With no service injected the transition is dropped, but the job still reports
            // SUCCESS.
            if (geoMode2Service != null) {
                try {
                    long geofenceCount = geoMode2Service.deliverGeofenceMessages(geofencingEvent);
                    Logger.d("Finished checking " + geofenceCount + " geofences for messages.");
                } catch (InterruptedException e) {
                    Logger.e("Checking for geofence messages was interrupted", e);
                    // Returns at once, skipping the SUCCESS assignment below.
                    return Result.FAILURE;
                }

            }
            result = Result.SUCCESS;
        }

        return result;
    }

    /**
     * Protected, so a subclass can replace how the field is filled.
     */
    protected void doInjection() {
        ((PribeLixImpl) PribeLix.getInstance()).getAppComponent().inject(this);
    }

}
