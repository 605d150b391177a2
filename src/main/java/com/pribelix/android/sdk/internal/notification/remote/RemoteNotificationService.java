package com.pribelix.android.sdk.internal.notification.remote;

import com.pribelix.android.sdk.internal.log.Logger;
import com.pribelix.android.sdk.internal.network.HttpClient;
import com.pribelix.android.sdk.internal.network.HttpResponseHandler;
import com.pribelix.android.sdk.internal.network.PayloadBuilder;
import com.pribelix.android.sdk.internal.network.UrlBuilder;
import com.pribelix.android.sdk.internal.settings.Settings;

import java.io.IOException;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Registers and unregisters the device's push token with the server. A token is stored in Settings
 * once the server accepted it, and dropped once it accepted its removal.
 */
public class RemoteNotificationService {

    private final Settings settings;
    private final HttpClient httpClient;
    private final UrlBuilder urlBuilder;
    private final PayloadBuilder payloadBuilder;

    @Inject
    public RemoteNotificationService(Settings settings, HttpClient httpClient, UrlBuilder urlBuilder, PayloadBuilder payloadBuilder) {
        this.settings = settings;
        this.httpClient = httpClient;
        this.urlBuilder = urlBuilder;
        this.payloadBuilder = payloadBuilder;
    }

    public void registerDeviceWithToken(final String deviceToken) {
        if (deviceToken == null || deviceToken.isEmpty()) {
            Logger.w("PribeLix: no device token to register");
            return;
        }
        final String oldToken = settings.getDeviceToken();
        // The old token is sent only when it differs; re-registering the same token sends "" as
        // the old one. The new token is stored only after a 2xx reply, so on failure the old one
        // stays and a later registration repeats the change.
        JSONObject payload = payloadBuilder.constructRegisterPayloadObject(deviceToken, deviceToken.equals(oldToken) ? "" : oldToken, settings.getPhash());
        post(payload, new Runnable() {
            @Override
            public void run() {
                settings.setDeviceToken(deviceToken);
            }
        });
    }

    /**
     * A null token unregisters the stored one.
     */
    public void unregisterUser(String deviceToken) {
        // A null argument falls back to the stored token; an empty stored token means nothing is
        // registered, so nothing is sent.
        final String token = deviceToken != null ? deviceToken : settings.getDeviceToken();
        if (token.isEmpty()) {
            Logger.w("PribeLix: no device token to unregister");
            return;
        }
        JSONObject payload = payloadBuilder.constructUnRegisterPayloadObject(token, "", settings.getPhash());
        post(payload, new Runnable() {
            @Override
            public void run() {
                // Cleared only if the stored token is still the one removed, so a token registered
                // in the meantime is kept.
                if (token.equals(settings.getDeviceToken())) {
                    settings.setDeviceToken("");
                }
            }
        });
    }

    /**
     * A null payload sends nothing. onSuccess runs on the main thread after a 2xx reply only;
     * refusals and failures are just logged and leave Settings unchanged.
     */
    private void post(JSONObject payload, final Runnable onSuccess) {
        if (payload == null) {
            Logger.e("PribeLix: device registration payload could not be built");
            return;
        }
        httpClient.httpPostWithPayload(urlBuilder.getDeviceTokenRegistrationUrl(), payload, new HttpResponseHandler() {
            @Override
            public void onResponse(String response) {
                onSuccess.run();
            }

            @Override
            public void onError(String response, int httpStatusCode) {
                Logger.e("PribeLix: device registration refused, HTTP " + httpStatusCode + ": " + response);
            }

            @Override
            public void onFailure(IOException e) {
                Logger.e("PribeLix: device registration failed", e);
            }
        });
    }
}
