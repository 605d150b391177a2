/*
 * Receives GCM downstream messages and turns the "message" payload into a Message. If a
 * PushConnector exists, it is told about the message, which is reported as presented. The message
 * is then either shown as a notification or handed to the visible app through a local broadcast.
 * Every other GCM callback only logs.
 */
package ie.nordavex.extremepush.google;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.android.gms.gcm.GcmListenerService;

import ie.nordavex.extremepush.PushConnector;
import ie.nordavex.extremepush.api.model.Message;
import ie.nordavex.extremepush.network.ResponseParser;
import ie.nordavex.extremepush.util.LogEventsUtils;
import ie.nordavex.extremepush.util.SharedPrefUtils;
import ie.nordavex.extremepush.util.UrlUtils;

import java.lang.ref.WeakReference;

public class GCMListenerService extends GcmListenerService {

    /**
     * Action and extra keys for the local broadcast that carries a message to the app while it is
     * visible.
     */
    public static final String ACTION_MESSAGE = "ie.nordavex.extremepush.action_message";
    public static final String EXTRAS_PUSH_MESSAGE = "ie.nordavex.extremepush.GCMIntenService.extras_push_message";
    public static final String EXTRAS_FROM_NOTIFICATION = "ie.nordavex.extremepush.extras_from_notification";
    public static final String EXTRAS_PUSH_CLICKED = "ie.nordavex.extremepush.GCMIntenService.extras_push_clicked";
    public static final String EXTRAS_IMMEDIATE_PROCESSING = "ie.nordavex.extremepush.extras_immediate_processing";

    public static final String ACTION_REGISTER_ON_SERVER = "ie.nordavex.extremepush.register_on_server_please";

    private static final String TAG = GCMListenerService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        // Restores PushConnector state with this service as context before any message is handled.
        PushConnector.Builder.restore(this);
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        LogEventsUtils.sendLogTextMessage(TAG, "Received GCM message");
        String message;
        // TextUtils.isEmpty is true for both a missing and an empty "message" value, so such
        // pushes are ignored entirely.
        if (!TextUtils.isEmpty(data.getString("message"))) {
            message = data.getString("message");

            Message pushMessage = ResponseParser.parsePushMessage(message, new WeakReference<Context>(getApplication().getApplicationContext()), false);
            if (pushMessage != null) {
                if (PushConnector.mPushConnector != null) {
                    PushConnector.mPushConnector.checkInboxUpdate();
                    PushConnector.mPushConnector.pushOpened("push", pushMessage, "present", null);
                }

                // Not visible: a notification is shown. Visible with foreground notifications on:
                // a notification is shown. Visible with foreground notifications off and immediate
                // processing on: a broadcast is sent. Visible with both off: nothing beyond the
                // connector calls.
                if (!SharedPrefUtils.getActivityVisible(this) || SharedPrefUtils.getShowForegroundNotifications(this)) {
                    UrlUtils.checkCarousel(pushMessage, null, getApplicationContext());

                    LogEventsUtils.sendLogTextMessage(TAG, "Local broadcast not sent. Notification generated");
                } else if (SharedPrefUtils.getActivityVisible(this) && SharedPrefUtils.getImmediatePushProcessing(this)) {
                    LogEventsUtils.sendLogTextMessage(TAG, "Immediate push processing selected");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_MESSAGE).putExtra(EXTRAS_PUSH_MESSAGE, pushMessage).putExtra(EXTRAS_IMMEDIATE_PROCESSING, true));
                }
            }
        }
    }

    @Override
    public void onDeletedMessages() {
        LogEventsUtils.sendLogTextMessage(TAG, "Deleted messages on server");
    }

    @Override
    public void onMessageSent(String msgId) {
        LogEventsUtils.sendLogTextMessage(TAG, "Upstream message sent. Id=" + msgId);
    }

    @Override
    public void onSendError(String msgId, String error) {
        LogEventsUtils.sendLogTextMessage(TAG, "Upstream message send error. Id=" + msgId + ", error" + error);
    }
}
