package com.pribelix.android.sdk.internal.notification.remote;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.pribelix.android.sdk.PribeLix;
import com.pribelix.android.sdk.PribeLixImpl;
import com.pribelix.android.sdk.internal.log.Logger;

import javax.inject.Inject;

/**
 * Started when the FCM token changes (INSTANCE_ID_EVENT): registers the current token with the
 * server. Nothing happens before the SDK is initialised or while there is no token.
 */
public class OLFCMInstanceIDListenerService extends IntentService {

    @Inject
    RemoteNotificationService remoteNotificationService;

    public OLFCMInstanceIDListenerService() {
        super("OLFCMInstanceIDListenerService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        onTokenRefresh();
    }

    public void onTokenRefresh() {
        if (!PribeLix.isInitialised()) {
            Logger.w("PribeLix: token refresh before init; ignored.");
            return;
        }
        // The system creates this service outside the component, so the field is filled on the
        // first refresh after init.
        if (remoteNotificationService == null) {
            ((PribeLixImpl) PribeLix.getInstance()).getAppComponent().inject(this);
        }
        String token = FirebaseInstanceId.getInstance().getToken();
        // A null or empty token is skipped, so nothing is sent.
        if (token != null && !token.isEmpty()) {
            remoteNotificationService.registerDeviceWithToken(token);
        }
    }
}
