package com.pribelix.android.sdk.internal.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The SDK's persistent state, kept in the "PribeLixSettings" preferences: keys and ids (empty string
 * when unset), the push token, session metrics and counters. The current activity and the
 * interstitial/push flags of the running process are kept in memory only.
 */
@Singleton
public class Settings {

    /**
     * Returned as is by getPribeLixSDKVersion.
     */
    public static final String SDK_VERSION = "4.2.0";
    /** A launch within this time of the last session end reuses the cached config (quick launch). */
    static final long QUICK_LAUNCH_MILLIS = 15 * 60 * 1000L;

    /**
     * These names are the stored preference keys. Renaming one loses the value already saved under
     * the old name.
     */
    private static final String APP_KEY = "appKey";
    private static final String TRACKING_ID = "trackingId";
    private static final String PREVIOUS_TRACKING_ID = "previousTrackingId";
    private static final String PORTFOLIO_APP_KEY = "portfolioAppKey";
    private static final String PORTFOLIO_TRACKING_ID = "portfolioTrackingId";
    private static final String PREV_PORTFOLIO_TRACKING_ID = "prevPortfolioTrackingId";
    private static final String PHASH = "phash";
    private static final String DEVICE_TOKEN = "deviceToken";
    private static final String DEVICE_UUID = "deviceUuid";
    private static final String SESSION_ID = "sessionId";
    private static final String SESSION_COUNT = "sessionCount";
    private static final String TOTAL_SESSION_LENGTH = "totalSessionLength";
    private static final String LAST_SESSION_END = "lastSessionEnd";
    private static final String INSTALL_TIME = "installTime";
    private static final String INBOX_SYNC_DATE = "inboxSyncDate";
    private static final String NOTIFICATION_ID = "notificationId";
    private static final String NOTIFICATION_CHANNEL_ID = "notificationChannelId";
    private static final String APP_ICON = "appIcon";
    private static final String ICON_BACKGROUND_COLOR = "iconBackgroundColor";

    private final SharedPreferences preferences;
    /**
     * Weak, so keeping the current activity does not hold a finished one in memory. It starts
     * empty, so getCurrentActivity gives null until set.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    /**
     * Both flags live in memory only, so each new process starts with them false.
     */
    private boolean appOpenInterstitialShown;
    private boolean pushMessageOpened;

    @Inject
    public Settings(Context context) {
        // MODE_PRIVATE means only this app can read the file.
        preferences = context.getSharedPreferences("PribeLixSettings", Context.MODE_PRIVATE);
        // Only the first construction for this preferences file writes the install time. Later
        // constructions keep that value.
        if (!preferences.contains(INSTALL_TIME)) {
            // apply writes to disk in the background, but the new value can be read at once.
            preferences.edit().putLong(INSTALL_TIME, System.currentTimeMillis()).apply();
        }
    }

    private String getString(String key) {
        // A missing key reads as "", so callers test isEmpty rather than null.
        return preferences.getString(key, "");
    }

    private void putString(String key, String value) {
        // A null is stored as "", which reads back the same as an unset key.
        preferences.edit().putString(key, value == null ? "" : value).apply();
    }

    public String getAppKey() { return getString(APP_KEY); }
    public void setAppKey(String appKey) { putString(APP_KEY, appKey); }
    public String getTrackingId() { return getString(TRACKING_ID); }
    public void setTrackingId(String trackingId) { putString(TRACKING_ID, trackingId); }
    public String getPreviousTrackingId() { return getString(PREVIOUS_TRACKING_ID); }
    public void setPreviousTrackingId(String trackingId) { putString(PREVIOUS_TRACKING_ID, trackingId); }
    public String getPortfolioAppKey() { return getString(PORTFOLIO_APP_KEY); }
    public void setPortfolioAppKey(String appKey) { putString(PORTFOLIO_APP_KEY, appKey); }
    public void resetPortfolioAppKey() { putString(PORTFOLIO_APP_KEY, ""); }
    public String getPortfolioTrackingId() { return getString(PORTFOLIO_TRACKING_ID); }
    public void setPortfolioTrackingId(String trackingId) { putString(PORTFOLIO_TRACKING_ID, trackingId); }
    public String getPrevPortfolioTrackingId() { return getString(PREV_PORTFOLIO_TRACKING_ID); }
    public void setPrevPortfolioTrackingId(String trackingId) { putString(PREV_PORTFOLIO_TRACKING_ID, trackingId); }
    public String getPhash() { return getString(PHASH); }
    public void setPhash(String phash) { putString(PHASH, phash); }
    public String getDeviceToken() { return getString(DEVICE_TOKEN); }
    public void setDeviceToken(String deviceToken) { putString(DEVICE_TOKEN, deviceToken); }
    public String getNotificationChannelId() { return getString(NOTIFICATION_CHANNEL_ID); }
    public void setNotificationChannelId(String channelId) { putString(NOTIFICATION_CHANNEL_ID, channelId); }
    public String getPribeLixSDKVersion() { return SDK_VERSION; }
    public long getPribeLixSDKInstallTime() { return preferences.getLong(INSTALL_TIME, 0L); }
    /**
     * Reads -1 when never set, as does getIconBackgroundColor.
     */
    public int getAppIcon() { return preferences.getInt(APP_ICON, -1); }
    public void setAppIcon(int appIcon) { preferences.edit().putInt(APP_ICON, appIcon).apply(); }
    public int getIconBackgroundColor() { return preferences.getInt(ICON_BACKGROUND_COLOR, -1); }
    public void setIconBackgroundColor(int color) { preferences.edit().putInt(ICON_BACKGROUND_COLOR, color).apply(); }

    /**
     * A random id made on first use and kept for the install.
     */
    public synchronized String getDeviceUuid() {
        // The check and the create run under this object's lock, and apply makes the value
        // readable at once. So concurrent first calls on one instance get the same UUID.
        String uuid = getString(DEVICE_UUID);
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            putString(DEVICE_UUID, uuid);
        }
        return uuid;
    }

    /**
     * The id of the current session, made on first use after the previous session ended.
     */
    public synchronized String getSessionId() {
        // Empty again after updateSettingsForSessionEnd, so the next call starts a new id.
        String id = getString(SESSION_ID);
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            putString(SESSION_ID, id);
        }
        return id;
    }

    public int getSessionCount() { return preferences.getInt(SESSION_COUNT, 0); }

    public synchronized void incrementSessionCount() {
        // This read-modify-write is under the lock, so two increments on one instance are not
        // lost.
        preferences.edit().putInt(SESSION_COUNT, getSessionCount() + 1).apply();
    }

    /** Seconds over all sessions. */
    public int getTotalSessionLength() { return preferences.getInt(TOTAL_SESSION_LENGTH, 0); }

    public synchronized void incrementTotalSessionLength(int seconds) {
        // The total is an int, so it wraps past Integer.MAX_VALUE seconds.
        preferences.edit().putInt(TOTAL_SESSION_LENGTH, getTotalSessionLength() + seconds).apply();
    }

    /**
     * Records the end time and drops the session id, so the next session gets a new one.
     */
    public synchronized void updateSettingsForSessionEnd() {
        // One edit, so the end time and the id removal are applied together.
        preferences.edit().putLong(LAST_SESSION_END, System.currentTimeMillis()).remove(SESSION_ID).apply();
    }

    public boolean isQuickLaunch() {
        // A value of 0 means no session has ended yet, and that never counts as quick. Example: an
        // end 14 minutes ago counts as quick, but 15 minutes (900000 ms) does not, because the
        // test is strict.
        long lastEnd = preferences.getLong(LAST_SESSION_END, 0L);
        return lastEnd > 0 && System.currentTimeMillis() - lastEnd < QUICK_LAUNCH_MILLIS;
    }

    /** The epoch when never synced. */
    public Date getInboxSyncDate() { return new Date(preferences.getLong(INBOX_SYNC_DATE, 0L)); }
    /**
     * date must not be null.
     */
    public void setInboxSyncDate(Date date) { preferences.edit().putLong(INBOX_SYNC_DATE, date.getTime()).apply(); }

    /**
     * Counts from 1 for each notification the SDK posts.
     */
    public synchronized int getNextNotificationId() {
        // The first call returns 1. The last id is stored, so ids keep rising across restarts.
        int id = preferences.getInt(NOTIFICATION_ID, 0) + 1;
        preferences.edit().putInt(NOTIFICATION_ID, id).apply();
        return id;
    }

    /**
     * null when none was set or the activity has been collected.
     */
    public synchronized Activity getCurrentActivity() { return currentActivity.get(); }
    public synchronized void setCurrentActivity(Activity activity) { currentActivity = new WeakReference<>(activity); }
    public boolean isAppOpenInterstitialShown() { return appOpenInterstitialShown; }
    public void setAppOpenInterstitialShown(boolean shown) { appOpenInterstitialShown = shown; }
    public boolean isPushMessageOpened() { return pushMessageOpened; }
    public void setPushMessageOpened(boolean opened) { pushMessageOpened = opened; }
}
