/*
 * Tracks app usage sessions from activity resume and pause callbacks, and reports session start,
 * session end and tracking-id changes over HTTP. registerResume and registerPause keep a count of
 * foreground activities. When the count falls to zero, a session-end job is scheduled for 10
 * seconds later. A resume inside that window cancels the job and keeps the session, unless the app
 * was reopened from a push. Each report carries the phash stored in settings; registerIntent and
 * setPhash change it, and lastpHash holds the value to reapply when a session continues.
 */
package com.pribelix.android.sdk.internal.tracking.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.pribelix.android.sdk.internal.content.interstitial.InterstitialService;
import com.pribelix.android.sdk.internal.log.Logger;
import com.pribelix.android.sdk.internal.network.HttpClient;
import com.pribelix.android.sdk.internal.network.HttpResponseHandler;
import com.pribelix.android.sdk.internal.network.PayloadBuilder;
import com.pribelix.android.sdk.internal.network.UrlBuilder;
import com.pribelix.android.sdk.internal.notification.remote.RemoteNotificationService;
import com.pribelix.android.sdk.internal.settings.Settings;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

@Singleton
public class SessionService {
    private Context context;
    private Settings settings;
    private InterstitialService interstitialService;
    private HttpClient httpClient;
    private PayloadBuilder payloadBuilder;
    private RemoteNotificationService remoteNotificationService;
    private JobManager jobManager;
    private UrlBuilder urlBuilder;

    /**
     * Set only by sessionStart; registerPause and endPreviousSession read it, so a session must
     * have started before either runs.
     */
    private Date sessionStartDate;

    /**
     * True from the pause that scheduled the end job until a resume, endPreviousSession or a new
     * session cancels that job.
     */
    private final SessionState state = new SessionState();
    /**
     * Time of the pause that started the timer; startSecondNewSession measures the elapsed time
     * against the 10 000 ms window.
     */
    private Long timerInProgressTimestamp;
    /**
     * Epoch millis of the latest resume or pause, checked against the 20 000 ms grace window in
     * registerResume.
     */
    private Long lastActivityTimestamp;
    /**
     * Phash to reapply when the current session carries on after a resume; emptied when a fresh
     * session starts without a push.
     */
    private String lastpHash = "";

    /**
     * Set by registerIntent when the intent carries a "p" extra, and cleared when the end timer
     * starts; decides whether a quick return ends the session.
     */
    private boolean openedFromPush = false;

    /**
     * Resumes minus pauses; zero or less at a pause means no tracked activity is in the
     * foreground.
     */
    private int counter = 0;
    /**
     * Static, so scheduling and cancelling of the end job are serialised across every instance.
     */
    private static final Object lock = new Object();
    private boolean sessionInProgress = false;

    public static final String SESSION_STARTED_BROADCAST_NAME = "com.pribelix.android.sdk." + "SESSION_STARTED";
    public static final String TRACKING_ID_CHANGED_BROADCAST_NAME = "com.pribelix.android.sdk." + "TRACKING_ID_CHANGED";

    @Inject
    public SessionService(Context context, Settings settings, HttpClient httpClient,
                          InterstitialService interstitialService, PayloadBuilder payloadBuilder,
                          RemoteNotificationService remoteNotificationService, JobManager jobManager, UrlBuilder urlBuilder) {
        this.context = context;
        this.settings = settings;
        this.httpClient = httpClient;
        this.interstitialService = interstitialService;
        this.payloadBuilder = payloadBuilder;
        this.remoteNotificationService = remoteNotificationService;
        this.jobManager = jobManager;
        this.urlBuilder = urlBuilder;
    }

    /**
     * Update the persisted session-related metrics and return the average session length
     */
    private int getAverageSessionLength(Date startSessionDate, Date endSessionDate) {

        // get seconds duration
        long diffInMillies = endSessionDate.getTime() - startSessionDate.getTime();
        // The conversion truncates, so 1 999 ms counts as 1 second.
        int sessionLengthSeconds = (int) TimeUnit.SECONDS.convert(diffInMillies, TimeUnit.MILLISECONDS);

        // update settings
        settings.incrementSessionCount();
        // Each call increments the persisted session count, so this must run once per ended
        // session or the average drifts.
        settings.incrementTotalSessionLength(sessionLengthSeconds);

        // get average
        int sessionCount = settings.getSessionCount();
        int totalSessionLength = settings.getTotalSessionLength();
        // Example: 2 earlier sessions totalling 100 s plus a 45 s session gives ceil(145 / 3) =
        // ceil(48.33) = 49.
        return (int) Math.ceil(((float) totalSessionLength) / sessionCount);
    }

    public void registerResume(Activity currentActivity){
        settings.setCurrentActivity(currentActivity);

        interstitialService.displayAppOpenInterstitialIfRequired(currentActivity);

        // Covers a pause that left the counter above zero, so no timer was started and the session
        // is still marked in progress.
        if(sessionInProgress && lastActivityTimestamp != null && !state.isTimerInProgress()){

            Long curTimestamp = new Date().getTime();
            // Example: a pause at 0 ms and a resume at 15 000 ms keeps the session; a resume at 25
            // 000 ms ends it and falls through to start a new one.
            if( (curTimestamp - lastActivityTimestamp ) <= 20000){
                // last activity within 20 seconds (grace time)
                Logger.v("PribeLix: Last Session still active. Not starting new session.");
                counter++;
                lastActivityTimestamp = new Date().getTime();
                settings.setPhash(lastpHash);
                return;
            } else {
                // last activity > 20 seconds
                endPreviousSession();
            }
        }

        // After endPreviousSession both flags are false, so this starts a new session; otherwise
        // the app is returning while the end timer runs.
        if( !sessionInProgress && !state.isTimerInProgress()){
            // first session
            startFirstNewSession();
        } else {
            // other sessions
            startSecondNewSession();

            // Still true unless startSecondNewSession ended the session for a push, which already
            // cancelled the job.
            if (state.isTimerInProgress()) {
                resetTimer();
            }
        }
    }

    public void registerPause(Activity activity) {
        // Not clamped; a pause without a matching resume takes the counter below zero, which the
        // <= check below still treats as idle.
        counter--;

        Logger.v("PribeLix: SESSION STOP");

        lastActivityTimestamp = new Date().getTime();

        if (counter <= 0 && !state.isTimerInProgress()) {
            Logger.v("PribeLix: STARTING TIMER - Session will close if inactive for 10 secs.");

            // Needs sessionStartDate from an earlier sessionStart; the job carries that start time
            // and the phash current at this pause.
            scheduleJob(sessionStartDate.getTime(), settings.getPhash());
            state.setTimerInProgress(true);
            sessionInProgress = false;
            timerInProgressTimestamp = new Date().getTime();
            openedFromPush = false;
            lastpHash = settings.getPhash();
        }
    }

    /**
     * Responsible to schedule an end session job
     */
    private void scheduleJob(long sessionStartEpoch, String phash) {

        synchronized (lock) {
            PersistableBundleCompat extras = new PersistableBundleCompat();
            // The job reads these values back under the same two keys; renaming them breaks the
            // handoff.
            extras.putLong("SESSION_END_EXTRAS_START_SESSION_DATE", sessionStartEpoch);
            extras.putString("SESSION_END_EXTRAS_PHASH", phash);
            Logger.v("Scheduling session end job");
            // Runs exactly 10 000 ms later; setUpdateCurrent replaces a pending job with the same
            // tag, so at most one end job is pending.
            new JobRequest.Builder("com.pribelix.SESSION_END_JOB_TAG")
                    .setExact(10 * 1000)
                    .setExtras(extras)
                    .setUpdateCurrent(true)
                    .build()
                    .schedule();
        }
    }

    /**
     * Responsible to cancel the task who end session
     */
    private void cancelScheduledSessionEnd() {
        // Cancels every pending job with the end-job tag, so a resumed session is not closed
        // afterwards.
        synchronized (lock) {
            // cancel all jobs previously scheduled
            jobManager.cancelAllForTag("com.pribelix.SESSION_END_JOB_TAG");
        }
    }

    /**
     * Sets a new portfolio tracking id and a device tracking id. Triggers a call to be made to
     * the related Pribelix API endpoint.
     */
    public void setTrackingIdWithPortfolioTrackingId(String trackingId, String portfolioTrackingId) {
        // The device id is set first; each setter can post and broadcast its own change, so
        // changing both ids sends two notifications.
        setTrackingId(trackingId);
        setPortfolioTrackingId(portfolioTrackingId);
    }

    /**
     * Sets the phash
     */
    public void setPhash(@NonNull String phash) {
        // An empty phash is refused; otherwise the phash being replaced is kept in lastpHash.
        if (phash.length() > 0) {
            lastpHash = settings.getPhash();
            settings.setPhash(phash);
        } else {
            Logger.e("setPhash() received an empty phash string - doing nothing.");
        }
    }

    /**
     * check the notification intent
     */
    public void registerIntent(Intent intent) {
        settings.setPushMessageOpened(true);

        // An empty current phash does not overwrite lastpHash.
        if( settings.getPhash().length() > 0 ){
            lastpHash = settings.getPhash();
        }

        try {
            Bundle extras = intent.getExtras();

            if (extras != null) {
                String lpHash = extras.getString("p");
                if ( lpHash == null) {
                    Logger.d("PribeLix: NO SESSION_END_EXTRAS_PHASH FOUND IN THE PUSH");

                } else {
                    // A value shorter than 6 characters becomes the empty string and is still
                    // stored below, so it clears the current phash.
                    if (lpHash.length() < 6) {
                        Logger.e("PribeLix: ###ERROR### - InValid PHash Length - Discarding it - PHash=" + lpHash);
                        lpHash = "";
                    } else {
                        Logger.d("PribeLix: Phash Found in Push - Phash=" + lpHash);
                    }

                    settings.setPhash(lpHash);
                    // Set only when the "p" key is present, so a later resume within 10 seconds
                    // will end and restart the session.
                    openedFromPush = true;
                }
            }
        } catch (Exception e) {
            Logger.e("PribeLix: Exception Caught - ", e);
        }
    }

    public boolean isSessionInProgress(){
        return sessionInProgress;
    }

    /**
     * Sets the portfolio tracking id
     */
    public void setPortfolioTrackingId(String portfolioTrackingId) {
        String prevPortfolioTrackingId = settings.getPortfolioTrackingId();
        // The stored previous id must not be null; equal ids change nothing.
        if (!prevPortfolioTrackingId.equals(portfolioTrackingId)) {
            settings.setPortfolioTrackingId(portfolioTrackingId);
            // Example: "" to "a1" only stores "a1"; "a1" to "b2" also records "a1" and notifies
            // the change.
            if (prevPortfolioTrackingId.length() > 0) {
                settings.setPrevPortfolioTrackingId(prevPortfolioTrackingId);
                trackingIdWasChanged();
            }
        }
    }

    /**
     * Sets the device tracking id
     */
    public void setTrackingId(String trackingId) {
        // Null, empty or unchanged ids are ignored entirely.
        if (isTrackingIdChanged(trackingId)) {
            String previousTrackingId = settings.getTrackingId();
            settings.setTrackingId(trackingId);
            // Moves the inbox sync date back to the epoch whenever the device id changes,
            // including the first assignment.
            settings.setInboxSyncDate(new Date(0));
            if (previousTrackingId.length() > 0) {
                settings.setPreviousTrackingId(previousTrackingId);
                trackingIdWasChanged();
            }
        }
    }

    /**
     * Register a session end
     */
    public void sessionEnd(Date startSessionDate, String phash, HttpResponseHandler httpResponseHandler) {
        Date endSessionDate = new Date();
        int sessionLength = getSessionLength(startSessionDate, endSessionDate);
        // Updates the persisted count and total before the post, so they change even when the post
        // fails.
        int averageSessionLength = getAverageSessionLength(startSessionDate, endSessionDate);
        JSONObject payload = payloadBuilder.constructPayloadObject(phash, sessionLength, averageSessionLength);
        try {
            httpClient.httpPostWithPayload(urlBuilder.getSessionEndUrl(), payload, httpResponseHandler);
            // Runs only when the post does not throw.
            settings.updateSettingsForSessionEnd();
        } catch (Exception e) {
            Logger.e("PribeLix: sessionEnd exception caught", e);
        }
    }

    /**
     * Register a session start
     */
    private void sessionStart() {
        // Set before the broadcast and the post, so the start time is kept even if the request
        // fails.
        sessionStartDate = new Date();
        broadcastSessionStart();
        // A start report carries zero for both the session length and the average.
        JSONObject payload = payloadBuilder.constructPayloadObject(settings.getPhash(), 0, 0);
        try {
            httpClient.httpPostWithPayload(urlBuilder.getSessionStartUrl(), payload, null);
        } catch (Exception e) {
            Logger.e("PribeLix: sessionStart exception caught", e);
        }
    }

    private void endPreviousSession() {
        Logger.d("PribeLix: Closing previous session (if any).");
        // Reports the end with the phash current now, before counters and the timer are reset.
        sessionEnd(sessionStartDate, settings.getPhash(), null);
        counter = 0;
        sessionInProgress = false;
        state.setTimerInProgress(false);
        cancelScheduledSessionEnd();
    }

    private void startSecondNewSession() {
        counter++;
        sessionInProgress = true;

        // Null until the first end timer, so without one only the counter and the in-progress flag
        // change.
        if (timerInProgressTimestamp != null) {
            Long curTimestamp = new Date().getTime();

            // Example: a pause at 0 ms and a resume at 12 000 ms starts a new session; a resume at
            // 8 000 ms keeps or restarts the current one depending on openedFromPush.
            if ((curTimestamp - timerInProgressTimestamp) > 10000) {
                if (!openedFromPush) {
                    Logger.v("PribeLix: STARTING SESSION (2)");
                    lastActivityTimestamp = new Date().getTime();
                    lastpHash = "";
                    // A new session not opened from a push starts with no phash.
                    settings.setPhash("");
                    sessionStart();
                } else {
                    Logger.v("PribeLix: STARTING SESSION (2) WITH NOTIFICATION");
                    lastActivityTimestamp = new Date().getTime();
                    sessionStart();
                    // Keeps the push phash so a later continuation reapplies it.
                    lastpHash = settings.getPhash();
                }
            } else {
                if (!openedFromPush) {
                    // Keep the current session and restore its phash
                    Logger.v("PribeLix: NO NEED TO START NEW SESSION");
                    // Reapplies the phash saved before the pause, because the session continues.
                    settings.setPhash(lastpHash);

                } else {
                    // Opened from a push: close the current session and start a new one
                    Logger.d("PribeLix: Closing previous session (if any).");

                    // Holds the push phash so it is both reported in this end call and put back in
                    // settings after sessionEnd's settings update.
                    String tmpPhash = settings.getPhash();

                    sessionEnd(sessionStartDate, tmpPhash, null);
                    settings.setPhash(tmpPhash);

                    // Clears the timer and job here, so registerResume's resetTimer check finds
                    // nothing left to cancel.
                    counter = 0;
                    state.setTimerInProgress(false);
                    cancelScheduledSessionEnd();

                    Logger.d("PribeLix: STARTING NEW SESSION (2) WITH NOTIFICATION");
                    lastActivityTimestamp = new Date().getTime();
                    sessionStart();
                    lastpHash = settings.getPhash();
                }
            }
        }
    }

    private void startFirstNewSession() {
        counter++;
        Logger.d("PribeLix: STARTING NEW SESSION");
        lastActivityTimestamp = new Date().getTime();
        sessionStart();
        sessionInProgress = true;
        state.setTimerInProgress(false);
        cancelScheduledSessionEnd();
        // Cleared after the start report, so the new session begins with no phash to restore.
        lastpHash = "";
    }

    private void resetTimer() {
        Logger.v("PribeLix: TIMER CANCELLED");
        state.setTimerInProgress(false);
        cancelScheduledSessionEnd();
    }

    private int getSessionLength(Date startSessionDate, Date endSessionDate) {
        long diffInMillies = endSessionDate.getTime() - startSessionDate.getTime();
        return (int) TimeUnit.SECONDS.convert(diffInMillies, TimeUnit.MILLISECONDS);
    }

    private boolean isTrackingIdChanged(String newTrackingId) {
        boolean isTrackingIdChanged = false;

        // A null or empty new id never counts as a change.
        if (newTrackingId != null && newTrackingId.length() > 0) {
            String currentTrackingId = settings.getTrackingId();
            if (!newTrackingId.equals(currentTrackingId)) {
                // Yes it has changed
                isTrackingIdChanged = true;
            }
        }

        return isTrackingIdChanged;
    }

    /**
     * The tracking id has changed. Inform PribeLix and re-register device
     */
    private void trackingIdWasChanged() {
        // Posts the change, then re-registers the device token, then broadcasts.
        postTrackingIdChange();
        registerDeviceForTrackingIdChange();
        broadCastTrackingIdChanged();
    }

    /**
     * Broadcast the tracking id changed event
     */
    private void broadCastTrackingIdChanged() {
        Intent broadcastIntent = new Intent(TRACKING_ID_CHANGED_BROADCAST_NAME);
        // Carries the device tracking id, even when only the portfolio id changed.
        broadcastIntent.putExtra("TRACKINGID", settings.getTrackingId());
        context.sendBroadcast(broadcastIntent);
    }

    /**
     * Broadcast the session start event
     */
    private void broadcastSessionStart() {
        Intent broadcastIntent = new Intent(SESSION_STARTED_BROADCAST_NAME);
        context.sendBroadcast(broadcastIntent);
    }

    /**
     * Posts the tracking id change to PribeLix.
     */
    private void postTrackingIdChange() {
        JSONObject payload = payloadBuilder.constructPayloadObject(settings.getPhash(), 0, 0);
        try {
            httpClient.httpPostWithPayload(urlBuilder.getChangeTrackingIdUrl(), payload, null);
        } catch (Exception e) {
            Logger.e("PribeLix: Exception Caught", e);
        }
    }

    /**
     * Sends the device token with the new tracking ID
     */
    private void registerDeviceForTrackingIdChange() {
        String deviceToken = settings.getDeviceToken();
        // Re-registration is skipped when no device token is stored.
        if (deviceToken != null && !deviceToken.isEmpty()) {
            remoteNotificationService.registerDeviceWithToken(deviceToken);
        }
    }
}
