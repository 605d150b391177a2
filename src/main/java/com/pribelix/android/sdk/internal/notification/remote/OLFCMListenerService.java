package com.pribelix.android.sdk.internal.notification.remote;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pribelix.android.sdk.PribeLix;
import com.pribelix.android.sdk.PribeLixImpl;
import com.pribelix.android.sdk.internal.log.Logger;
import com.pribelix.android.sdk.internal.notification.NotificationSender;

import javax.inject.Inject;

/**
 * Receives the SDK's FCM messages and shows each as a notification. Messages that arrive before the
 * SDK is initialised are dropped.
 */
public class OLFCMListenerService extends FirebaseMessagingService {

    @Inject
    NotificationSender notificationSender;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (!PribeLix.isInitialised()) {
            Logger.w("PribeLix: push received before init; ignored.");
            return;
        }
        // The system creates this service outside the component, so the field is filled on the
        // first message after init.
        if (notificationSender == null) {
            ((PribeLixImpl) PribeLix.getInstance()).getAppComponent().inject(this);
        }
        notificationSender.sendNotification(message);
    }
}
