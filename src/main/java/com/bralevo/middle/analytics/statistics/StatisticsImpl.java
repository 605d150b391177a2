/*
 * Converts session start, session end and screen openings into analytics events, keeping an
 * in-memory session flag and a per-session screen counter. onSessionStart starts a named timer and
 * records first-time usernames in a persisted string set. onSessionEnd reads the timer, reports
 * the duration and the screen count, then clears the state. A repeated start or end without the
 * opposite call is ignored.
 */
package com.bralevo.middle.analytics.statistics;

import android.support.annotation.NonNull;

import com.bralevo.middle.analytics.Analytics;
import com.bralevo.middle.settings.Settings;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.utils.Duration;

import java.util.HashSet;
import java.util.Set;

public final class StatisticsImpl implements Statistics {

    /**
     * Settings key for the persisted set of every username that has started a session.
     */
    private static final String SETTING_KEY_ALL_USERS = "ALL_USERS";

    private final Settings settings;
    private final Analytics analytics;
    private boolean isSessionStarted;
    private int sessionScreenCount;

    public StatisticsImpl(@NonNull Settings settings, @NonNull Analytics analytics) {
        this.settings = settings;
        this.analytics = analytics;
        this.isSessionStarted = false;
        this.sessionScreenCount = 0;
    }

    @Override
    public void onSessionStart(@NonNull String username) {
        // A second start while a session is running neither restarts the timer nor resets the
        // screen count.
        if (isSessionStarted) {
            return;
        }

        Duration.start("session_duration");
        isSessionStarted = true;
        sessionScreenCount = 0;

        // The set is null until something is stored. Because it persists, "on_sign_in_unique" is
        // sent once per username: starting sessions as "a", "b", then "a" again sends two events.
        Set<String> allUsers = settings.getCustomStringSet(SETTING_KEY_ALL_USERS);
        if (allUsers == null) {
            allUsers = new HashSet<>();
        }
        if (!allUsers.contains(username)) {
            allUsers.add(username);
            analytics.sendEvent(Events.just("on_sign_in_unique"));
            settings.setCustomStringSet(SETTING_KEY_ALL_USERS, allUsers);
        }
    }

    @Override
    public void onSessionEnd() {
        if (!isSessionStarted) {
            return;
        }

        // The timer name must match the one passed to Duration.start in onSessionStart.
        long sessionDuration = Duration.duration("session_duration");
        analytics.sendEvent(Events.just("session_duration")
                .withPlaceholder("{sessionDuration}", String.valueOf(sessionDuration)));
        analytics.sendEvent(Events.just("session_screen_count")
                .withPlaceholder("{sessionScreenCount}", String.valueOf(sessionScreenCount)));

        isSessionStarted = false;
        sessionScreenCount = 0;
    }

    @Override
    public void onScreenOpened(@NonNull String screenName) {
        // send new screen opened event
        analytics.sendEvent(Events.just("open_screen")
                .withPlaceholder("{screenName}", screenName)
                .withPlaceholder("{screen_name}", screenName));
        // track the event in the current session
        if (isSessionStarted) {
            // "open_screen" is sent for every screen, while the counter and "screen_viewed" apply
            // only inside a session.
            sessionScreenCount++;
            analytics.sendEvent(Events.just("screen_viewed")
                    .withPlaceholder("{screenName}", screenName));
        }
    }
}
