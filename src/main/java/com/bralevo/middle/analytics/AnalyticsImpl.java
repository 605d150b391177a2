/*
 * Routes analytics events to the third-party trackers listed in the licensee SDK config. init
 * rebuilds a TrackersHub from the config names, initializes it and then replays events queued
 * before init. Until then, sendEvent, tagScreen and trySendEvent append to an in-memory list that
 * is also written as JSON to shared preferences, so queued events survive a restart. Once
 * initialized, each event gets default placeholders from the repository and network config before
 * dispatch. The first on_sign_in recorded in Settings also triggers an extra on_first_login event.
 */
package com.bralevo.middle.analytics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.analytics.appsflyer.AppsFlyerTracker;
import com.bralevo.middle.analytics.dysdk.DyApiTracker;
import com.bralevo.middle.analytics.elasticsearch.ElasticSearchTracker;
import com.bralevo.middle.analytics.gts.GoogleTagManagerTracker;
import com.bralevo.middle.analytics.localytics.LocalyticsTracker;
import com.bralevo.middle.analytics.mexos.MexosAppsFlyerTracker;
import com.bralevo.middle.analytics.pribelix.PribeLixTracker;
import com.bralevo.middle.analytics.urbanairship.UrbanAirshipTracker;
import com.bralevo.middle.analytics.xtremepush.XtremePushTracker;
import com.bralevo.middle.model.config.LicenseeSdkConfig;
import com.bralevo.middle.model.sdk.SdkInfo;
import com.bralevo.middle.network.NetworkConfiguration;
import com.bralevo.middle.settings.Settings;
import com.bralevo.unified.commons.UrlType;
import com.bralevo.unified.commons.analytics.AnalyticsEvent;
import com.bralevo.unified.commons.analytics.Events;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Middle Analytics class
 */

public class AnalyticsImpl implements Analytics {

    /**
     * Values compared with SDK names from the licensee config in init; all of the names used there
     * except ELASTIC_SEARCH match case-insensitively.
     */
    private static final String LOCALYTICS = "Localytics";
    private static final String DYSDK = "DYSDK";
    private static final String APPSFLYER = "AppsFlyer";
    private static final String MEXOS_APPSFLYER = "Mexos AppsFlyer";
    /**
     * A config entry named Firebase, in any case, selects GoogleTagManagerTracker.
     */
    private static final String GOOGLE_TAG_MANAGER = "Firebase";
    private static final String BRANCH = "Branch";
    private static final String URBAN_AIRSHIP = "UrbanAirship";
    private static final String XTREME_PUSH = "Xtremepush";
    /**
     * Matched with equals, so the config name must be exactly ElasticSearch.
     */
    private static final String ELASTIC_SEARCH = "ElasticSearch";
    /**
     * Settings key holding whether on_first_login is still due; read with default true.
     */
    private static final String IS_FIRST_LOGIN = "first_login";
    private static final String CASINO_ANALYTICS = "CasinoAnalytics";
    private static final String BRALEVO_ANALYTICS = "Bralevo Analytics";
    private static final String OTHER_LEVELS = "PribeLix";

    private final TrackersHub tracker;
    private final Context context;
    private final Settings settings;
    /**
     * Gates every send: while false, events go to savedEvents instead of the trackers.
     */
    private boolean isInitialized;

    private static final String PREFS = "analytics_prefs";
    private static final String SAVED_EVENTS_KEY = "saved_events_key";
    private SharedPreferences mPrefs;
    /**
     * Queue of events sent before init; replaced by a new list in sendSavedEvents.
     */
    private List<AnalyticsEvent> savedEvents = new CopyOnWriteArrayList<>();
    private Map<String, Long> eventsStartTime = new HashMap<>();

    private MiddleLayer middleLayer;

    public AnalyticsImpl(Context context, Settings settings) {
        this.context = context;
        this.settings = settings;
        tracker = new TrackersHub();
        isInitialized = false;
        // Preferences file that persists the queue under SAVED_EVENTS_KEY.
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public void init(Application application, MiddleLayer middleLayer) {
        this.middleLayer = middleLayer;
        LicenseeSdkConfig configInfo = middleLayer.getRepository().getSdkConfig();

        // Clearing the hub and resetting the flag let init run again, rebuilding trackers from the
        // current config; events sent meanwhile are queued.
        tracker.clearTrackers();
        isInitialized = false;

        // Names that match no constant are skipped, and a name listed twice adds two trackers.
        for (SdkInfo sdk : configInfo.getSdks()) {
            String sdkName = sdk.getName();
            if (LOCALYTICS.equalsIgnoreCase(sdkName)) {
                tracker.addTracker(new LocalyticsTracker(sdk));
            } else if (DYSDK.equalsIgnoreCase(sdkName)) {
                tracker.addTracker(new DyApiTracker(sdk, middleLayer.getPromotions()));
            } else if (MEXOS_APPSFLYER.equalsIgnoreCase(sdkName)) {
                tracker.addTracker(new MexosAppsFlyerTracker(middleLayer, sdk));
            } else if (APPSFLYER.equalsIgnoreCase(sdkName)) {
                tracker.addTracker(new AppsFlyerTracker(middleLayer, sdk));
            } else if (OTHER_LEVELS.equalsIgnoreCase(sdkName)) {
                tracker.addTracker(new PribeLixTracker(sdk));
            } else if (GOOGLE_TAG_MANAGER.equalsIgnoreCase(sdkName)) {
                tracker.addTracker(new GoogleTagManagerTracker(sdk));
            } else if (URBAN_AIRSHIP.equalsIgnoreCase(sdkName)) {
                tracker.addTracker(new UrbanAirshipTracker(sdk));
            } else if (XTREME_PUSH.equalsIgnoreCase(sdkName)) {
                tracker.addTracker(new XtremePushTracker(sdk));
            } else if (ELASTIC_SEARCH.equals(sdkName)) {
                tracker.addTracker(new ElasticSearchTracker(sdk, middleLayer.getOkHttpClient()));
            }
        }
        // Trackers are initialized only after all are added; the flag must be true before
        // sendSavedEvents, or each replayed event would be queued again.
        tracker.init(application);
        isInitialized = true;

        sendSavedEvents();
    }

    @Override
    public void sendEvent(AnalyticsEvent event) {
        if (isInitialized) {
            // When the stored flag is still true, on_first_login is sent ahead of the sign-in
            // event and the flag is stored as false, so this happens once per Settings store; the
            // extra event skips addNecessaryParams.
            if (event.getAction().equalsIgnoreCase("on_sign_in")) {
                if (settings.getCustomBool(IS_FIRST_LOGIN, true)) {
                    tracker.sendEvent(Events.just("on_first_login"));
                    settings.setCustomValue(IS_FIRST_LOGIN, false);
                }
            }
            // Placeholders are added to the event object itself, before dispatch.
            addNecessaryParams(event);
            tracker.sendEvent(event);
        } else {
            saveEvent(event);
        }
    }

    /**
     * Fills standard placeholders the event does not already have, so values set by the caller
     * win; does nothing until init has set middleLayer.
     */
    private void addNecessaryParams(AnalyticsEvent event) {
        if (middleLayer != null) {
            Map<String, String> params = event.getPlaceholders();

            // The login name is added only when non-empty; otherwise the event gets no {username}.
            if (!params.containsKey("{username}")) {
                if (!TextUtils.isEmpty(middleLayer.getRepository().getUserInfo().getLoginCredentials().getLoginName())) {
                    event.withPlaceholder("{username}", middleLayer.getRepository().getUserInfo().getLoginCredentials().getLoginName());
                } else {
                    params.remove("{username}");
                }
            }

            if (!params.containsKey("{playMode}")) {
                // real for a logged-in user, anonymous otherwise.
                event.withPlaceholder("{playMode}", (middleLayer.getRepository().getUserInfo().isLoggedIn()) ? "real" : "anonymous");
            }

            if (!params.containsKey("{originId}")) {
                String casino = middleLayer.getRepository().getLicenseeEnvironmentConfig().getCasinoName();
                event.withPlaceholder("{originId}", casino);
            }

            if (!params.containsKey("{serial}")) {
                String deviceId = middleLayer.getNetwork().getNetworkConfiguration().getDeviceId();
                event.withPlaceholder("{serial}", deviceId);
            }

            if (!params.containsKey("{env}")) {
                NetworkConfiguration networkConfiguration = middleLayer.getNetwork().getNetworkConfiguration();
                // Joined with semicolons: OS name os, version 1 and device type tab give os;1;tab.
                event.withPlaceholder("{env}", networkConfiguration.getOsName() + ";" + networkConfiguration.getOsVersion() + ";" + networkConfiguration.getDeviceType());
            }

            if (!params.containsKey("{clientVersion}")) {
                event.withPlaceholder("{clientVersion}", middleLayer.getRepository().getAboutInfo().getVersionName());
            }

            if (!params.containsKey("{clientSessionId}")) {
                event.withPlaceholder("{clientSessionId}", middleLayer.getRepository().getClientSessionId());
            }
        }
    }

    @Override
    public void tagScreen(AnalyticsEvent screen) {
        if (isInitialized) {
            tracker.tagScreen(screen);
        } else {
            saveEvent(screen);
        }
    }

    @Override
    public void trySendEvent(@NonNull AnalyticsEvent event) {
        // Same outcome as sendEvent, which also queues when not initialized.
        if (isInitialized) {
            sendEvent(event);
        } else {
            saveEvent(event);
        }
    }

    @Override
    public Tracker getTracker() {
        return tracker;
    }

    @Override
    public void sendUrlEvent(String titleId, String url) {
        String event = eventTypeForUrlId(titleId);
        if (event != null) {
            sendEvent(Events.just(event).withPlaceholder("{url}", url));
        }
    }

    @Nullable
    private String eventTypeForUrlId(String titleId) {
        for (UrlType urlType : UrlType.values()) {
            if (urlType.id().equalsIgnoreCase(titleId)) {
                if (urlType == UrlType.DEPOSIT) {
                    return "deposit_opened";
                } else if (urlType == UrlType.PROMOTIONS) {
                    return "promotions_opened";
                } else if (urlType == UrlType.REGISTRATION) {
                    return "registration_opened";
                } else if (urlType == UrlType.WITHDRAW) {
                    return "withdraw_opened";
                } else if (urlType == UrlType.TRANSACTIONS) {
                    return "transaction_history_opened";
                }
            }
        }
        return null;
    }

    @Override
    public String replaceUrlParameters(String titleId, String url) {
        return tracker.replaceUrlParameters(titleId, url);
    }

    @Override
    public void sendPendingEvents() {
        tracker.sendPendingEvents();
    }

    @Override
    public void saveEvents() {
        tracker.saveEvents();
    }

    /**
     * Rewrites the whole queue as one JSON string on each call; apply writes the preferences
     * asynchronously.
     */
    private void saveEvent(AnalyticsEvent event) {
        savedEvents.add(event);
        if (mPrefs != null) {
            Gson gson = new Gson();
            String jsonEvents = gson.toJson(savedEvents);
            mPrefs.edit().putString(SAVED_EVENTS_KEY, jsonEvents).apply();
        }
    }

    private void sendSavedEvents() {
        // Starts from an empty list, so only what is in preferences is replayed; each saveEvent
        // has already written the in-memory queue there.
        savedEvents = new ArrayList<>();
        try {
            if (mPrefs != null) {
                // With nothing stored, the {} default is a JSON object, not an array, so Gson
                // throws, the catch prints it and the list stays empty.
                String jsonString = mPrefs.getString(SAVED_EVENTS_KEY, (new JSONObject()).toString());
                Type type = new TypeToken<List<AnalyticsEvent>>() {}.getType();
                Gson gson = new Gson();
                savedEvents = gson.fromJson(jsonString, type);
                // The key is removed before replay, so a later init does not replay the same
                // events.
                mPrefs.edit().remove(SAVED_EVENTS_KEY).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (savedEvents != null && !savedEvents.isEmpty()) {
            for (AnalyticsEvent event : savedEvents) {
                // isInitialized is already true, so these go straight to the trackers, with
                // placeholders added now.
                sendEvent(event);
            }
        }
        savedEvents.clear();
    }

    @Override
    public void saveEventStartTime(@NotNull String title, long startTime) {
        eventsStartTime.put(title, startTime);
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public Long removeEventStartTime(@NotNull String title) {
        // Returns the stored time and forgets it, or null if none was saved for that title.
        try {
            return eventsStartTime.remove(title);
        } catch (Exception e) {
            return null;
        }
    }
}
