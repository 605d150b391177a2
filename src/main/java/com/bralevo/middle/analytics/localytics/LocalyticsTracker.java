/*
 * Connects the tracker framework to Localytics. init picks an API key and, only if one is found,
 * registers activity lifecycle callbacks, turns on logging and sets a session listener. Screen
 * tags, events and customer ids are forwarded only after a successful init, so calls made before
 * init or without a key are dropped. Screen tags also need tagsEnabled from the SdkInfo; without
 * it a log entry is written instead.
 */
package com.bralevo.middle.analytics.localytics;

import android.app.Application;
import android.text.TextUtils;

import com.localytics.android.AnalyticsListenerAdapter;
import com.localytics.android.Localytics;
import com.localytics.android.LocalyticsActivityLifecycleCallbacks;
import com.bralevo.middle.analytics.AbstractTracker;
import com.bralevo.middle.analytics.ITrackerData;
import com.bralevo.middle.analytics.LoggerEvents;
import com.bralevo.middle.analytics.ScreenTag;
import com.bralevo.middle.analytics.TrackerEvent;
import com.bralevo.middle.analytics.TrackerTag;
import com.bralevo.middle.model.sdk.SdkInfo;

import org.jetbrains.annotations.NotNull;

public class LocalyticsTracker extends AbstractTracker {
    private boolean initialized;
    private boolean tagsEnabled;

    public LocalyticsTracker(SdkInfo sdkInfo) {
        super(sdkInfo);
        // Read once here, so later changes to the SdkInfo do not affect tagging.
        this.tagsEnabled = sdkInfo.getTagsEnabled();
    }

    @Override
    public void init(Application application) {
        final SdkInfo sdkInfo = getSdkInfo().getSdkInfoForBuildType(application);

        String key;
        // If the build-type key is empty or null, the production entry's key is used instead.
        if (!TextUtils.isEmpty(sdkInfo.getKey()))
            key = sdkInfo.getKey();
        else
            key = sdkInfo.getProduction().getKey();

        // An empty key leaves the tracker inactive: no callbacks or listener are registered, and
        // every later call is skipped.
        initialized = !TextUtils.isEmpty(key);
        if (initialized) {
            application.registerActivityLifecycleCallbacks(new LocalyticsActivityLifecycleCallbacks(application));
            Localytics.setLoggingEnabled(true);
            Localytics.setAnalyticsListener(new AnalyticsListenerAdapter() {
                @Override
                public void localyticsSessionWillOpen(boolean firstCustomersSession, boolean firstSessionWithApp, boolean resumedSession) {
                    // The adapter's own handling runs before the dimension reset below.
                    super.localyticsSessionWillOpen(firstCustomersSession, firstSessionWithApp, resumedSession);
                    // reset the login dimension whenever a session opens
                    Localytics.setCustomDimension(LocalyticEvents.LOGIN_DIMENTION, "LOGGED IN - FALSE");
                }
            });
        }
    }

    @Override
    protected void tagTrackerScreen(@NotNull ScreenTag screen) {
        if (initialized) {
            if (tagsEnabled) {
                Localytics.tagScreen(screen.getName());
            } else {
                // Tagging is turned off for this SDK, so only a log entry records the screen.
                logEvent(getSdkInfo().getName(), LoggerEvents.INSTANCE.getTAG_SCREEN(), "tagScreen is disabled");
            }
        }
    }

    @Override
    public void updateWithTrackerData(ITrackerData userData) {
        if (initialized) {
            // Runs only after a successful init; before that the customer id is dropped and not
            // kept for later.
            Localytics.setCustomerId(userData.getCustomerId());
        }
    }

    @Override
    public void sendTrackerEvent(TrackerEvent event) {
        if (initialized) {
            // Event parameters are passed as the flat map built by paramsSimpleMap.
            Localytics.tagEvent(event.getName(), paramsSimpleMap(event));
        }
    }

    @Override
    protected void sendTrackerTag(TrackerTag tag) {
        // not use in Localytics
    }


}
