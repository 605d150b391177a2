/*
 * Session and screen lifecycle callbacks that an implementation turns into analytics events.
 */
package com.bralevo.middle.analytics.statistics;

import android.support.annotation.NonNull;

public interface Statistics {
    void onSessionStart(@NonNull String username);
    void onSessionEnd();
    void onScreenOpened(@NonNull String screenName);
}
