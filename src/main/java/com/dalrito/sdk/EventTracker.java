/*
 * Builds each analytics event as a serialized string with EventBuilder and passes it to SdkService
 * through an intent. General events (revenue, counted, binary, social and ad) go to the EVENTS
 * store, while referral and first-installation events go to INSTALLS and are also written to
 * EventLog. Referral events also save and forward the referrer.
 */
package com.dalrito.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dalrito.sdk.referrer.ReferrerDispatcher;
import com.dalrito.sdk.referrer.ReferrerStore;
import com.dalrito.sdk.util.EventLog;

public class EventTracker {
    private Context context;

    EventTracker(Context context) {
        this.context = context;
    }

    public void sendRevenueEvent(String currency, float amount, String eventName) {
        dispatch(EventStore.EVENTS, new EventBuilder().setType(EventType.TRANSACTION).setCurrency(currency).setAmount(amount).setEventName(eventName).build());
    }

    public void sendEvent(String eventName, long value) {
        dispatch(EventStore.EVENTS, new EventBuilder().setType(EventType.ACCUMULATED).setEventName(eventName).setValue(value).build());
    }

    public void sendEvent(String eventName) {
        dispatch(EventStore.EVENTS, new EventBuilder().setType(EventType.BINARY).setEventName(eventName).build());
    }

    public void sendSocialEvent(String eventName) {
        dispatch(EventStore.EVENTS, new EventBuilder().setType(EventType.SOCIAL).setEventName(eventName).build());
    }

    public void sendAdEvent(String adSource, AdFormat format, AdAction action) {
        // The public ad event has no position or marker, so both are passed as null to the
        // package-private variant.
        trackAdEvent(adSource, format, action, null, null);
    }

    void trackAdEvent(String adSource, AdFormat format, AdAction action, Integer adPosition, Character adMarker) {
        dispatch(EventStore.EVENTS, new EventBuilder().setType(EventType.AD).setAdSource(adSource).setAdFormat(format).setAdAction(action).setAdPosition(adPosition).setAdMarker(adMarker).build());
    }

    void sendReferralEvent(String referrer) {
        String data = new EventBuilder().setType(EventType.REFERRAL).setReferrer(referrer).build();
        EventLog.write(316, 311, data);
        dispatch(EventStore.INSTALLS, data);
        // The referrer is saved and forwarded only after the event intent has been issued.
        ReferrerStore.save(referrer);
        ReferrerDispatcher.dispatch(referrer);
    }

    void sendFirstInstallationEvent() throws PreferencesCommitException {
        SharedPreferences sharedPreferences = context.getSharedPreferences("fip", Context.MODE_PRIVATE);
        // The first installation event is sent only once per install
        if (!sharedPreferences.getBoolean("fic", false)) {
            // Device and app details are read from the stored context when the event is built.
            String data = new EventBuilder().setType(EventType.FIRST_INSTALLATION).setDeviceInfo(context).setAppInfo(context).build();
            EventLog.write(316, 311, data);
            dispatch(EventStore.INSTALLS, data);
            // The flag is set only after dispatch. If commit fails, the exception is thrown and
            // the flag stays false, so a later call builds and sends the event again.
            if (!sharedPreferences.edit().putBoolean("fic", true).commit()) {
                throw new PreferencesCommitException();
            }
        }
    }

    // Hands the serialized event to the SDK service for storage and delivery
    private void dispatch(EventStore store, String data) {
        Intent intent = new Intent(context, SdkService.class);
        // The store travels as its ordinal, so reordering EventStore constants changes the integer
        // the service receives.
        intent.putExtra("EDB", store.ordinal());
        intent.putExtra("ED", data);
        context.startService(intent);
    }
}
