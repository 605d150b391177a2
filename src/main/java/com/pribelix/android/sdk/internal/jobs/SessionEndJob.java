/*
 * Ends a tracking session as a background job. onRunJob injects the session service and reads the
 * session start date and phash from the job extras, using fallbacks when they are missing. It
 * calls sessionEnd and blocks until any of the three response callbacks fires. The job returns
 * SUCCESS whether the call succeeded, failed, returned an error or the wait was interrupted.
 */
package com.pribelix.android.sdk.internal.jobs;

import android.support.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.pribelix.android.sdk.PribeLix;
import com.pribelix.android.sdk.PribeLixImpl;
import com.pribelix.android.sdk.internal.log.Logger;
import com.pribelix.android.sdk.internal.network.HttpResponseHandler;
import com.pribelix.android.sdk.internal.tracking.session.SessionService;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

/**
 * This job sends the session end request through the session service and waits for its result.
 */
public class SessionEndJob extends Job {

    public static final String TAG = "com.pribelix.SESSION_END_JOB_TAG";

    /**
     * In milliseconds, so 10 seconds. onRunJob also uses it as the fallback offset for a missing
     * start date.
     */
    public static final long SESSION_END_JOB_EXECUTION_DELAY = 10000L;

    /**
     * Key in the extras for the session start date.
     */
    public static final String SESSION_END_EXTRAS_START_SESSION_DATE = "SESSION_END_EXTRAS_START_SESSION_DATE";

    /**
     * Key in the extras for phash.
     */
    public static final String SESSION_END_EXTRAS_PHASH = "SESSION_END_EXTRAS_PHASH";

    @Inject
    SessionService sessionService;

    @Override
    @NonNull
    protected Result onRunJob(@NonNull Params params) {
        Logger.d("SessionEndJob is now running");
        doInjection();

        PersistableBundleCompat extras = params.getExtras();

        // When the key is missing, the start date is now minus the delay. For a run at time
        // 1000000 ms it would be 990000 ms.
        final Date startSessionDate = new Date(extras.getLong(SESSION_END_EXTRAS_START_SESSION_DATE, new Date().getTime() - SESSION_END_JOB_EXECUTION_DELAY));

        // Defaults to the empty string rather than null, so sessionEnd always gets a non-null
        // phash.
        final String phash = extras.getString(SESSION_END_EXTRAS_PHASH, "");

        Logger.v("SessionEndJob received extras startSessionDate: " + startSessionDate + " and phash: " + phash);

        final CountDownLatch countDownLatch = new CountDownLatch(1);

        // Every callback counts the latch down, so a response, an I/O failure or an HTTP error
        // each end the wait.
        sessionService.sessionEnd(startSessionDate, phash, new HttpResponseHandler() {
            @Override
            public void onResponse(String responseData) {
                countDownLatch.countDown();
            }

            @Override
            public void onFailure(IOException e) {
                countDownLatch.countDown();
            }

            @Override
            public void onError(String responseData, int statusCode) {
                countDownLatch.countDown();
            }

        });

        try {
            // Waits with no time limit for one of the callbacks.
            countDownLatch.await();
        } catch (InterruptedException e) {
            Logger.e("Waiting for session end web service call was interrupted. The session may not been ended " +
                    "correctly. Session start date: " + startSessionDate + "phash: " + phash, e);
        }

        // Returned on every path, so the job library never retries a session end.
        return Result.SUCCESS;
    }

    protected void doInjection() {
        ((PribeLixImpl) PribeLix.getInstance()).getAppComponent().inject(this);
    }
}
