package ie.nordavex.extremepush.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import java.text.Collator;
import java.util.Set;
import java.util.TreeSet;

/**
 * The SDK's settings and state, kept in one private preference file (apart from SavedConfiguration's,
 * which holds what the server was last sent). Setters use apply().
 */
public class SharedPrefUtils {
    /**
     * Every value below lives in this file under these key names. Renaming the file or a key loses
     * what was stored under the old name.
     */
    private static final String PREF_NAME = "xpush_pref";

    private static final String APP_KEY = "app_key";
    private static final String SENDER_ID = "sender_id";
    private static final String REGISTRATION_ID = "registration_id";
    private static final String START_SESSION = "start_session";
    private static final String LOGS_ENABLED = "logs_enabled";
    private static final String LOG_INTENTS_ENABLED = "log_intents_enabled";
    private static final String ACTIVITY_VISIBLE = "activity_visible";
    private static final String SHOW_FOREGROUND_NOTIFICATIONS = "show_foreground_notifications";
    private static final String IMMEDIATE_PUSH_PROCESSING = "immediate_push_processing";
    private static final String GEO_ENABLED = "geo_enabled";
    private static final String LOW_POWER_GEO = "low_power_geo";
    private static final String LOCATION_DISTANCE = "location_distance";
    private static final String BEACONS_ENABLED = "beacons_enabled";
    private static final String ATTRIBUTIONS_ENABLED = "attributions_enabled";
    private static final String IBEACON_UUIDS = "ibeacon_uuids";
    private static final String OLD_LOCATIONS = "old_locations";
    private static final String LAST_LATITUDE = "last_latitude";
    private static final String LAST_LONGITUDE = "last_longitude";
    private static final String GEOCODE = "geocode";
    private static final String AD_ID = "ad_id";
    private static final String REFERRER = "referrer";
    private static final String USER_AGENT = "user_agent";
    private static final String SUBSCRIPTION_STATUS = "subscription_status";
    private static final String EXTERNAL_ID = "external_id";
    private static final String USER_ID = "user_id";
    private static final String ICON = "icon";
    private static final String WEAR_BACKGROUND = "wear_background";
    private static final String CHANNEL_NAME = "notification_channel_name";
    private static final String RECEIVED_IDS = "received_message_ids";
    private static final String INBOX_BADGE = "inbox_badge";

    /** The radius in metres of the geofence around the last location, unless set. */
    private static final float DEFAULT_LOCATION_DISTANCE = 500f;

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    private static void putString(Context context, String key, String value) {
        // apply() writes to disk later, but reads made after it return the new value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    private static boolean getBoolean(Context context, String key) {
        // An unset flag reads as false, so every switch is off until it is set.
        return prefs(context).getBoolean(key, false);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The string getters return "" when unset unless noted otherwise.
     */
    public static String getAppKey(Context context) { return getString(context, APP_KEY, ""); }
    public static void setAppKey(Context context, String appKey) { putString(context, APP_KEY, appKey); }

    public static String getSenderId(Context context) { return getString(context, SENDER_ID, ""); }
    public static void setSenderId(Context context, String senderId) { putString(context, SENDER_ID, senderId); }

    public static String getRegistrationId(Context context) { return getString(context, REGISTRATION_ID, ""); }
    public static void setRegistrationId(Context context, String token) { putString(context, REGISTRATION_ID, token); }

    public static boolean getStartSession(Context context) { return getBoolean(context, START_SESSION); }
    public static void setStartSession(Context context, boolean enabled) { putBoolean(context, START_SESSION, enabled); }

    public static boolean getLogsEnabled(Context context) { return getBoolean(context, LOGS_ENABLED); }
    public static void setLogsEnabled(Context context, boolean enabled) { putBoolean(context, LOGS_ENABLED, enabled); }

    public static boolean getLogIntentsEnabled(Context context) { return getBoolean(context, LOG_INTENTS_ENABLED); }

    /** True while one of the app's activities is resumed. */
    public static boolean getActivityVisible(Context context) { return getBoolean(context, ACTIVITY_VISIBLE); }
    /**
     * Kept in the file, so a value written before the process ended is read back afterwards.
     */
    public static void setActivityVisible(Context context, boolean visible) { putBoolean(context, ACTIVITY_VISIBLE, visible); }

    public static boolean getShowForegroundNotifications(Context context) { return getBoolean(context, SHOW_FOREGROUND_NOTIFICATIONS); }
    public static boolean getImmediatePushProcessing(Context context) { return getBoolean(context, IMMEDIATE_PUSH_PROCESSING); }

    public static boolean getGeoEnabled(Context context) { return getBoolean(context, GEO_ENABLED); }
    public static boolean getLowPowerGeo(Context context) { return getBoolean(context, LOW_POWER_GEO); }
    public static boolean getBeaconsEnabled(Context context) { return getBoolean(context, BEACONS_ENABLED); }
    public static boolean getAttributionsEnabled(Context context) { return getBoolean(context, ATTRIBUTIONS_ENABLED); }

    public static float getLocationDistance(Context context) {
        // Returns 500 metres until a distance has been stored.
        return prefs(context).getFloat(LOCATION_DISTANCE, DEFAULT_LOCATION_DISTANCE);
    }

    /**
     * The beacon UUIDs being monitored, ordered by the default collator; empty when none.
     */
    public static TreeSet<String> getIBeaconUUIDs(Context context) {
        // Built with the same collator ordering as ResponseParser.parseIBeaconUuids. A fresh set
        // is made on each call, so changing it writes nothing back.
        TreeSet<String> uuids = new TreeSet<>(Collator.getInstance());
        // The set returned by the platform must not be altered, so its contents are copied out.
        Set<String> stored = prefs(context).getStringSet(IBEACON_UUIDS, null);
        if (stored != null) {
            uuids.addAll(stored);
        }
        return uuids;
    }

    /**
     * Unlike the other setters, this one takes the context second.
     */
    public static void setIBeaconUUIDs(TreeSet<String> uuids, Context context) {
        // A copy: the preference framework must not keep the caller's set.
        prefs(context).edit().putStringSet(IBEACON_UUIDS, new TreeSet<>(uuids)).apply();
    }

    /** The last locations payload from the server, "" when none. */
    public static String getOldLocations(Context context) { return getString(context, OLD_LOCATIONS, ""); }
    public static void setOldLocations(Context context, String locations) { putString(context, OLD_LOCATIONS, locations); }

    /**
     * Latitude and longitude are stored as text with full double precision, for example 53.3498 as
     * "53.3498". One edit writes both, so they change together.
     */
    public static void setLastLocation(Location location, Context context) {
        prefs(context).edit()
                .putString(LAST_LATITUDE, String.valueOf(location.getLatitude()))
                .putString(LAST_LONGITUDE, String.valueOf(location.getLongitude()))
                .apply();
    }

    public static String getGeocode(Context context) { return getString(context, GEOCODE, ""); }
    public static String getAdID(Context context) { return getString(context, AD_ID, ""); }
    public static String getReferrer(Context context) { return getString(context, REFERRER, ""); }
    public static String getUserAgent(Context context) { return getString(context, USER_AGENT, ""); }
    public static String getSubscriptionStatus(Context context) { return getString(context, SUBSCRIPTION_STATUS, ""); }

    public static String getSharedExternalId(Context context) { return getString(context, EXTERNAL_ID, ""); }
    public static void setSharedExternalId(Context context, String externalId) { putString(context, EXTERNAL_ID, externalId); }

    public static String getSharedUserId(Context context) { return getString(context, USER_ID, ""); }
    public static void setSharedUserId(Context context, String userId) { putString(context, USER_ID, userId); }

    /** Name of the app resource used as notification icon (and colour); null for the app icon. */
    public static String getIcon(Context context) { return getString(context, ICON, null); }

    /** Name of the drawable used as wearable background; null for none. */
    public static String getWearNotificationBackground(Context context) { return getString(context, WEAR_BACKGROUND, null); }

    /** "" lets the channel be named after the app. */
    public static String getNotificationChannelName(Context context) { return getString(context, CHANNEL_NAME, ""); }

    /** The ids of the last messages received, comma-separated, newest last. */
    public static String getReceivedMessageIds(Context context) { return getString(context, RECEIVED_IDS, ""); }
    /**
     * Expects comma-separated ids, newest last. ResponseParser keeps at most 20.
     */
    public static void setReceivedMessageIds(Context context, String ids) { putString(context, RECEIVED_IDS, ids); }

    /**
     * Reads 0 when no badge has been stored.
     */
    public static int getInboxBadge(Context context) { return prefs(context).getInt(INBOX_BADGE, 0); }
    public static void setInboxBadge(Context context, int badge) { prefs(context).edit().putInt(INBOX_BADGE, badge).apply(); }
}
