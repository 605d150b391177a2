/*
 * Gives AbstractTracker subclasses no-op defaults: tracker data and screen tags are ignored, and
 * URLs pass through unchanged.
 */
package com.bralevo.middle.analytics;

import android.support.annotation.NonNull;

import com.bralevo.middle.model.sdk.SdkInfo;

import org.jetbrains.annotations.NotNull;

/**
 * Helper class for simple trackers, that does not require ITrackerData
 */

public abstract class BaseTracker extends AbstractTracker {

    public BaseTracker(@NonNull SdkInfo sdkInfo) {
        super(sdkInfo);
    }

    @Override
    public void updateWithTrackerData(ITrackerData data) {

    }

    @Override
    public String replaceUrlParameters(String titleId, String url) {
        // No rewriting: the url comes back as given, whatever titleId is.
        return url;
    }

    @Override
    public void tagTrackerScreen(@NotNull ScreenTag Screen) {

    }
}
