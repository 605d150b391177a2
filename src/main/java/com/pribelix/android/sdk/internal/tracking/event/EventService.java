/*
 * Sends app events to the event-registration URL for the app key stored in settings. Each JSON
 * payload is built from an event type, a label and a phash. Both overloads build the payload,
 * resolve the URL, post with no response handler, and log any exception instead of rethrowing it,
 * so a network failure never reaches the caller.
 */
package com.pribelix.android.sdk.internal.tracking.event;

import com.pribelix.android.sdk.internal.log.Logger;
import com.pribelix.android.sdk.internal.network.HttpClient;
import com.pribelix.android.sdk.internal.network.PayloadBuilder;
import com.pribelix.android.sdk.internal.network.UrlBuilder;
import com.pribelix.android.sdk.internal.settings.Settings;

import javax.inject.Inject;

import org.json.JSONObject;

public class EventService{
    private Settings settings;
    private HttpClient httpClient;
    private PayloadBuilder payloadBuilder;
    private UrlBuilder urlBuilder;

    @Inject
    public EventService(Settings settings, HttpClient httpClient, PayloadBuilder payloadBuilder, UrlBuilder urlBuilder) {
        this.settings = settings;
        this.httpClient = httpClient;
        this.payloadBuilder = payloadBuilder;
        this.urlBuilder = urlBuilder;
    }

    /**
     * Register an event
     */
    public void registerAppEvent(String eventType, String eventLabel) {
        // Uses the phash held in settings at call time, so the event is linked to whichever phash
        // the current session has set.
        JSONObject payload = payloadBuilder.constructAppEventPayloadObject(eventType, eventLabel, settings.getPhash());

        try {
            httpClient.httpPostWithPayload(urlBuilder.getRegisterEventUrl(settings.getAppKey()), payload, null);
        } catch (Exception e) {
            Logger.e("PribeLix: ###ERROR### - Exception generated while making HTTP call to Pribelix.");
        }
    }

    /**
     * Register an event with a given phash
     */
    public void registerAppEvent(String eventType, String eventLabel, String eventPhash) {
        // The caller's phash replaces the one in settings for this event only; settings still
        // supply the app key for the URL.
        JSONObject payload = payloadBuilder.constructAppEventPayloadObject(eventType, eventLabel, eventPhash);

        try {
            httpClient.httpPostWithPayload(urlBuilder.getRegisterEventUrl(settings.getAppKey()), payload, null);
        } catch (Exception e) {
            Logger.e("PribeLix: ###ERROR### - Exception generated while making HTTP call to Pribelix.");
        }
    }

}
