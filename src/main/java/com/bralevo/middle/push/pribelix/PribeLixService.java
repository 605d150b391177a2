/*
 * Adapts the PribeLix SDK to the app's PushService. The constructor initializes the SDK wrapper.
 * activate resolves a fallback identity and pushes it to the SDK. onNewIntent forwards push
 * intents to the SDK and opens any url they carry through Lobby. activate must run before
 * onLogOut, because defaultTrackingId stays null until activate sets it.
 */
package com.bralevo.middle.push.pribelix;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pribelix.android.sdk.PribeLix;
import com.bralevo.middle.Lobby;
import com.bralevo.middle.model.sdk.SdkInfo;
import com.bralevo.middle.push.PushService;
import com.bralevo.middle.sdk.pribelix.PribeLixWrapper;

/**
 * Push service backed by the PribeLix SDK; a tracking id fetched once is kept in private
 * preferences and used as the identity when no user is logged in.
 */
public class PribeLixService extends PushService {
    private static final String DEFAULT_TRACKING_ID = "defaultTrackingId";
    private static final String PREFERENCES_NAME = PribeLixService.class.getSimpleName();

    private final Lobby lobby;
    private SdkInfo sdkInfo;
    private String defaultTrackingId;
    private Application application;

    public PribeLixService(Application application, SdkInfo sdkInfo, Lobby lobby) {
        super(application.getApplicationContext(), sdkInfo);
        this.sdkInfo = sdkInfo;
        this.lobby = lobby;
        this.application = application;
        PribeLixWrapper.init(application, sdkInfo);
    }

    @Override
    public void activate() {
        // The stored id is read first, so the value the SDK gave on the first activation is reused
        // on later launches. On the first run the preference is absent and null comes back.
        defaultTrackingId = application.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(DEFAULT_TRACKING_ID, null);
        if (defaultTrackingId == null) {
            defaultTrackingId = PribeLix.getInstance().getTrackingId();
            // apply writes asynchronously. The field is already set, so the identity pushed below
            // does not wait on the write.
            application.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(DEFAULT_TRACKING_ID, defaultTrackingId).apply();
        }
        updateUserIdentity(defaultTrackingId);
    }

    @Override
    public void updateUserIdentity(String identity) {
        PribeLixWrapper.update(application, identity);
    }

    @Override
    public void onLogOut() {
        // Logging out reverts the identity to the stored tracking id instead of clearing it.
        updateUserIdentity(defaultTrackingId);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onNewIntent(Intent intent, Context applicationContext) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Every intent with extras is handed to the SDK, whether or not it carries a url.
            PribeLix.getInstance().registerIntent(intent);
            String data = getDataKey("url");
            // A null key from getDataKey skips the url lookup, and a missing extra opens nothing.
            if (data != null) {
                String url = extras.getString(data);
                if (url != null) {
                    lobby.openSampleUrl(applicationContext, "", url);
                }
            }
        }
    }
}
