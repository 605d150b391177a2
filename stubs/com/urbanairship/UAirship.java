// Stand-in for Urban Airship's UAirship: the instance made by takeOff, holding the push manager and analytics; no keys are used, since nothing is sent to Airship's servers.
package com.urbanairship;

import android.app.Application;

import com.urbanairship.analytics.Analytics;
import com.urbanairship.push.PushManager;

public class UAirship {

    private static UAirship instance;

    private final PushManager pushManager;
    private final Analytics analytics;

    private UAirship(Application application, AirshipConfigOptions options) {
        pushManager = new PushManager(application);
        analytics = new Analytics();
    }

    public static synchronized void takeOff(Application application, AirshipConfigOptions options) {
        if (instance == null) {
            instance = new UAirship(application, options);
        }
    }

    public static synchronized UAirship shared() {
        if (instance == null) {
            throw new IllegalStateException("Take off must be called before shared()");
        }
        return instance;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public Analytics getAnalytics() {
        return analytics;
    }
}
