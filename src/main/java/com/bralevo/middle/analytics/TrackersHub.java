/*
 * Forwards every Tracker call to a list of registered trackers, so callers use one Tracker and
 * each added tracker gets the same call in the order it was added. The copy-on-write list lets
 * trackers be added or cleared while a loop runs, and each loop works on the list as it was when
 * the loop began.
 */
package com.bralevo.middle.analytics;

import android.app.Application;

import com.bralevo.unified.commons.analytics.AnalyticsEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TrackersHub implements Tracker {

    private final List<Tracker> trackers = new CopyOnWriteArrayList<>();

    public void addTracker(Tracker tracker) {
        trackers.add(tracker);
    }

    @Override
    public void init(Application application) {
        for (Tracker tracker : trackers) {
            tracker.init(application);
        }
    }
    @Override
    public void sendEvent(AnalyticsEvent event) {
        for (Tracker tracker : trackers) {
            tracker.sendEvent(event);
        }
    }

    @Override
    public void sendPendingEvents() {
        for (Tracker tracker : trackers) {
            tracker.sendPendingEvents();
        }
    }

    @Override
    public void saveEvents() {
        for (Tracker tracker : trackers) {
            tracker.saveEvents();
        }
    }

    @Override
    public void tagScreen(AnalyticsEvent screen) {
        for (Tracker tracker : trackers) {
            tracker.tagScreen(screen);
        }
    }

    @Override
    public void updateWithTrackerData(ITrackerData userData) {
        for (Tracker tracker : trackers) {
            tracker.updateWithTrackerData(userData);
        }
    }

    /**
     * After clearing, every forwarding method does nothing until trackers are added again.
     */
    public void clearTrackers() {
        trackers.clear();
    }

    @Override
    public String replaceUrlParameters(String urlId, String url) {
        // Each tracker gets the URL returned by the one before it, so substitutions chain; with no
        // trackers the URL comes back unchanged.
        for (Tracker tracker : trackers) {
            url = tracker.replaceUrlParameters(urlId, url);
        }
        return url;
    }
}
