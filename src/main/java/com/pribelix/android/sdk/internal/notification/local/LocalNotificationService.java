/*
 * Schedules, reschedules and cancels local notifications as android-job jobs, and asks the server
 * for a split-test variant of a notification text. Scheduling packs the text, campaign token,
 * metadata, an optional Activity class name and an icon id into the job's extras under one shared
 * tag. It returns the job id that the reschedule and cancel methods take. Clearing delivered
 * notifications goes through the system NotificationManager. The split-test call posts a JSON
 * body, and whenever the client invokes one of its callbacks, the handler's onSuccess is called.
 * If the response is empty or unusable, that answer is a fallback built from the original text.
 */
package com.pribelix.android.sdk.internal.notification.local;

import android.app.Activity;
import android.app.NotificationManager;
import android.support.annotation.Nullable;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.pribelix.android.sdk.LocalNotificationMetadataBundle;
import com.pribelix.android.sdk.SplitTestReturnObject;
import com.pribelix.android.sdk.callbacks.SplitTestResponseHandler;
import com.pribelix.android.sdk.internal.log.Logger;
import com.pribelix.android.sdk.internal.network.HttpClient;
import com.pribelix.android.sdk.internal.network.HttpResponseHandler;
import com.pribelix.android.sdk.internal.network.UrlBuilder;
import com.pribelix.android.sdk.internal.settings.Settings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalNotificationService {

    /**
     * Field names for the split-test request body.
     */
    public static final String KEY_SPLIT_TEST_REQUEST_CAMPAIGN_TOKEN = "campaigntoken";
    public static final String KEY_SPLIT_TEST_REQUEST_RESPONSE_TYPE = "responsetype";
    public static final String KEY_SPLIT_TEST_REQUEST_PUSH_TEXT = "pushtext";
    public static final String KEY_SPLIT_TEST_REQUEST_PHASH = "phash";
    public static final String KEY_SPLIT_TEST_REQUEST_TRACKING_ID = "trackingid";
    /**
     * Response fields read to build a SplitTestReturnObject. A missing field counts as a parse
     * error.
     */
    public static final String KEY_SPLIT_TEST_RESPONSE_PHASH = "phash";
    public static final String KEY_SPLIT_TEST_RESPONSE_MESSAGE_TEXT = "messagetext";
    public static final String KEY_SPLIT_TEST_RESPONSE_MESSAGE_CONTENT = "messagecontent";

    private Settings settings;
    private HttpClient httpClient;
    private JobManager jobManager;
    private NotificationManager notificationManager;
    private UrlBuilder urlBuilder;

    @Inject
    public LocalNotificationService(Settings settings,
                                    HttpClient httpClient,
                                    JobManager jobManager,
                                    @Nullable NotificationManager notificationManager,
                                    UrlBuilder urlBuilder) {
        this.settings = settings;
        this.httpClient = httpClient;
        this.jobManager = jobManager;
        this.notificationManager = notificationManager;
        this.urlBuilder = urlBuilder;
    }

    /**
     * A negative delay throws. Metadata, when given, must be a LocalNotificationMetadataBundleImpl
     * or the cast throws ClassCastException. Absent metadata is stored as an empty bundle, so the
     * job always has a METADATA entry.
     */
    public int scheduleLocalNotification (String notificationText, String campaignToken, long delayMs,
                                          @Nullable LocalNotificationMetadataBundle localNotificationMetadata,
                                          @Nullable Class <? extends Activity> notificationActivity,
                                          int smallIconId) {
        if (delayMs < 0) {
            throw new IllegalArgumentException ("Cannot schedule a local notification in the past - delayMs was: " + delayMs);
        }

        PersistableBundleCompat bundle = new PersistableBundleCompat ();

        bundle.putString ("OL_TEXT", notificationText);
        bundle.putString ("CAMPAIGN", campaignToken);

        final PersistableBundleCompat metadataInternalBundle;
        if (localNotificationMetadata != null) {
            metadataInternalBundle = ((LocalNotificationMetadataBundleImpl) localNotificationMetadata).getInternalBundle ();
        } else {
            metadataInternalBundle = new PersistableBundleCompat ();
        }

        bundle.putPersistableBundleCompat ("METADATA", metadataInternalBundle);

        // The Activity is stored by class name. An absent activity or a non-positive icon id
        // simply leaves that key out of the extras.
        if (notificationActivity != null) {
            bundle.putString ("NOTIFICATION_ACTIVITY_CLASS_NAME", notificationActivity.getName ());
        }

        if (smallIconId > 0) {
            bundle.putInt ("SMALL_ICON_ID", smallIconId);
        }

        Logger.v ("Scheduling local notification job");

        // This tag must match the one in cancelAllScheduledNotifications, which cancels jobs by
        // tag.
        final JobRequest.Builder builder = new JobRequest.Builder ("com.pribelix.LOCAL_NOTIFICATION_JOB_TAG")
                .setExtras (bundle);

        // A delay of 0 starts the job at once. A positive delay such as 60000 asks for an exact
        // run one minute later.
        if (delayMs == 0) {
            // Means this should be run immediately
            builder.startNow ();
        } else {
            builder.setExact (delayMs);
        }

        // The value from schedule() is the job id that callers keep for rescheduling or
        // cancelling.
        return (builder
                .build ()
                .schedule ());
    }

    /**
     * An unknown or already-run id returns -1 before the delay is checked, so a negative delay
     * only throws for a pending job. Otherwise the old job is cancelled, a copy with the same
     * extras is scheduled with the new delay, and the id from that schedule call is returned.
     */
    public int rescheduleLocalNotification (int localNotificationId, long newDelayMs) {
        JobRequest jobRequest = jobManager.getJobRequest (localNotificationId);

        if (jobRequest == null) {
            Logger.w ("Could not reschedule notification with ID " + localNotificationId + " because it does not exist or has already been delivered.");
            return -1;
        }

        if (newDelayMs < 0) {
            throw new IllegalArgumentException ("Cannot schedule a local notification in the past - newDelayMs was: " + newDelayMs);
        }

        final JobRequest.Builder builder = jobRequest.cancelAndEdit ();

        if (newDelayMs == 0) {
            // Means this should be run immediately
            builder.startNow ();
        } else {
            builder.setExact (newDelayMs);
        }

        return (builder
                .build ()
                .schedule ());
    }

    public boolean cancelScheduledLocalNotification (int localNotificationId) {
        return jobManager.cancel (localNotificationId);
    }

    public void clearAllDeliveredNotifications () {
        if (notificationManager != null) {
            notificationManager.cancelAll ();
        } else {
            Logger.e("Could not clear delivered notifications because the NotificationManager was null!");
        }
    }

    /**
     * Cancels every job under the local-notification tag and returns JobManager's count of
     * cancelled jobs.
     */
    public int cancelAllScheduledNotifications () {
        return jobManager.cancelAllForTag ("com.pribelix.LOCAL_NOTIFICATION_JOB_TAG");
    }

    /**
     * The text is form-encoded and each "+" is turned into "%20", so "Hi there" is sent as
     * "Hi%20there". A literal plus is already encoded as %2B, so only spaces change. The body also
     * carries the campaign token, "json" as the response type, and the stored phash and tracking
     * id.
     */
    public void splitTestNotification(final String notificationText, String campaignToken, final SplitTestResponseHandler responseHandler) {
        Logger.d("PribeLix: SplitTestNotification Send");

        try {
            final String sendingText = URLEncoder.encode(notificationText, "UTF-8").replace("+", "%20");
            JSONObject bodyContent = new JSONObject();
            bodyContent.put(KEY_SPLIT_TEST_REQUEST_PUSH_TEXT, sendingText);
            bodyContent.put(KEY_SPLIT_TEST_REQUEST_CAMPAIGN_TOKEN, campaignToken);
            bodyContent.put(KEY_SPLIT_TEST_REQUEST_RESPONSE_TYPE, "json");
            bodyContent.put(KEY_SPLIT_TEST_REQUEST_PHASH, settings.getPhash());
            bodyContent.put(KEY_SPLIT_TEST_REQUEST_TRACKING_ID, settings.getTrackingId());

            Logger.v("PribeLix: SplitTestNotification content: " + bodyContent.toString());

            try {
                httpClient.httpPost(urlBuilder.getMdnABTestingUrl(), bodyContent, new HttpResponseHandler() {
                    @Override
                    public void onResponse(String content) {
                        Logger.d("PribeLix: SplitTestNotification received data: " + content);

                        try {
                            JSONObject json = new JSONObject(content);
                            // Comparing the re-serialized object catches any empty object
                            // regardless of spacing, so a body of "{ }" also falls back.
                            if (json.toString().equals("{}")) {
                                Logger.d("PribeLix: SplitTestNotification did not return any results");
                                showDefaultMessage();
                                return;
                            }

                            // getString throws JSONException for any missing field, and that
                            // exception leads to the fallback below.
                            SplitTestReturnObject responseObject = new SplitTestReturnObject(
                                    json.getString(KEY_SPLIT_TEST_RESPONSE_PHASH),
                                    json.getString(KEY_SPLIT_TEST_RESPONSE_MESSAGE_TEXT),
                                    json.getString(KEY_SPLIT_TEST_RESPONSE_MESSAGE_CONTENT));

                            responseHandler.onSuccess(responseObject);

                        } catch (JSONException ex) {
                            Logger.e("PribeLix: SplitTestNotification JSON parsing error", ex);
                            showDefaultMessage();
                        }
                    }

                    @Override
                    public void onError(String content, int statusCode) {
                        Logger.w("PribeLix: SplitTestNotification error code " + statusCode + ", content: " + content);
                        showDefaultMessage();
                    }

                    @Override
                    public void onFailure(IOException ex) {
                        Logger.w("PribeLix: SplitTestNotification failure " + ex);
                        showDefaultMessage();
                    }

                    // Fallback answer: no phash, and the caller's original unencoded text as both
                    // the message text and the content.
                    private void showDefaultMessage() {
                        SplitTestReturnObject responseObject = new SplitTestReturnObject(
                                null,
                                notificationText,
                                notificationText);

                        responseHandler.onSuccess(responseObject);
                    }
                });

            } catch (Exception e) {
                // Exceptions thrown while starting the post are only logged. On this path and in
                // the two catches below, responseHandler receives no call.
                Logger.e("PribeLix: Exception generated while making SplitTestNotification call to Pribelix:" + e);
            }
        } catch (UnsupportedEncodingException e) {
            Logger.e("PribeLix: UnsupportedEncodingException Exception in SplitTestNotification.");
        } catch (JSONException e) {
            Logger.e("PribeLix: JSONException in SplitTestNotification.");
        }

    }
}
