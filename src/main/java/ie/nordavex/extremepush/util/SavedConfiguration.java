/*
 * Saves and reads back a fixed set of device, app and user values as strings in one app-private
 * SharedPreferences file. Each setter writes one string under its own key constant, and the
 * matching getter reads that same key back, returning the empty string when nothing was stored.
 * Nothing is kept in memory by the class. The only shared state is the preference file, so a value
 * saved by one call is visible to any later getter given a Context from the same app. The methods
 * can be called in any order.
 */
package ie.nordavex.extremepush.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Has no instance state. Each static method takes a Context only to reach the preference file and
 * does not keep it after returning, so any Context of the app works.
 */
public class SavedConfiguration {
    /**
     * Name of the single preference file that every method opens. Changing it makes all values
     * saved earlier unreachable, because the getters would then read a new, empty file.
     */
    private static final String SHARED_PREF_NAME = "gcmlib_pref";

    /**
     * Each key string is the same as its constant's name, and each key is used by exactly one
     * getter/setter pair, so no two pairs overwrite each other. Changing a key's text loses the
     * value stored under the old text.
     */
    private static final String SHARED_SAVED_ANDROID_NAME = "SHARED_SAVED_ANDROID_NAME";
    private static final String SHARED_SAVED_ANDROID_ID = "SHARED_SAVED_ANDROID_ID";
    private static final String SHARED_SAVED_DEVICE_OS = "SHARED_SAVED_DEVICE_OS";
    private static final String SHARED_SAVED_GEOCODE = "SHARED_SAVED_GEOCODE";
    private static final String SHARED_SAVED_CARRIER_NAME = "SHARED_SAVED_CARRIER_NAME";
    private static final String SHARED_SAVED_TIME_ZONE = "SHARED_SAVED_TIME_ZONE";
    private static final String SHARED_SAVED_VERSION_NAME = "SHARED_SAVED_VERSION_NAME";
    private static final String SHARED_SAVED_LIBRARY_NAME = "SHARED_SAVED_LIBRARY_NAME";
    private static final String SHARED_SAVED_LANGUAGE = "SHARED_SAVED_LANGUAGE";
    private static final String SHARED_SAVED_TOKEN = "SHARED_SAVED_TOKEN";
    private static final String SHARED_SAVED_ADID = "SHARED_SAVED_ADID";
    private static final String SHARED_SAVED_REFERRER = "SHARED_SAVED_REFERRER";
    private static final String SHARED_SAVED_SUBSCRIPTION_STATUS = "SHARED_SAVED_SUBSCRIPTION_STATUS";
    private static final String SHARED_SAVED_USERAGENT = "SHARED_SAVED_USERAGENT";
    private static final String SHARED_SAVED_EXTERNAL_ID = "SHARED_SAVED_EXTERNAL_ID";
    private static final String SHARED_SAVED_USER_ID = "SHARED_SAVED_USER_ID";
    private static final String SHARED_SAVED_TEMP_ID = "SHARED_SAVED_TEMP_ID";

    /**
     * Opens the file in MODE_PRIVATE, so only this app can read it. The framework caches the
     * SharedPreferences object by name, so only the first lookup loads the file from disk; later
     * calls reuse the cached copy.
     */
    public static String getSavedAndroidName(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        // Returns "" when the key is absent, so a caller cannot tell an unset name from one saved
        // as the empty string. If the key holds a value that is not a String, getString throws
        // ClassCastException.
        return mSharedPreferences.getString(SHARED_SAVED_ANDROID_NAME, "");
    }

    /**
     * Writes through an Editor. Passing null removes the key, and the getter then returns ""
     * again.
     */
    public static void setSavedAndroidName(Context context, String androidName) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(SHARED_SAVED_ANDROID_NAME, androidName);
        // apply updates the in-memory map immediately, so a getter called next in the same process
        // sees the new value. The disk write runs in the background and reports no failure, unlike
        // commit, which blocks and returns a success flag.
        mEditor.apply();
    }

    /**
     * Returns "" until setSavedAndroidID has stored a value.
     */
    public static String getSavedAndroidID(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        return mSharedPreferences.getString(SHARED_SAVED_ANDROID_ID, "");
    }

    /**
     * Follows the same steps as setSavedAndroidName: open the file, put one key, apply. A second
     * call overwrites the earlier ID, and no previous value is kept.
     */
    public static void setSavedAndroidID(Context context, String deviceId) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(SHARED_SAVED_ANDROID_ID, deviceId);
        mEditor.apply();
    }


    /**
     * Returns the saved OS string, or "" when none has been stored.
     */
    public static String getSavedDeviceOS(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        return mSharedPreferences.getString(SHARED_SAVED_DEVICE_OS, "");
    }

    /**
     * Stores the OS text exactly as given. Nothing is checked or normalised.
     */
    public static void setSavedDeviceOS(Context context, String deviceOS) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(SHARED_SAVED_DEVICE_OS, deviceOS);
        mEditor.apply();
    }

    /**
     * The geocode is kept as plain text, so it is never parsed. Text such as "53.35,-6.26" comes
     * back exactly as it was written.
     */
    public static String getSavedGeocode(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        return mSharedPreferences.getString(SHARED_SAVED_GEOCODE, "");
    }

    /**
     * Stores the geocode without checking its format. Passing null clears it.
     */
    public static void setSavedGeocode(Context context, String geocode) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(SHARED_SAVED_GEOCODE, geocode);
        mEditor.apply();
    }

    /**
     * Returns the saved carrier name, or "" when none exists.
     */
    public static String getSavedCarrierName(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        return mSharedPreferences.getString(SHARED_SAVED_CARRIER_NAME, "");
    }

    /**
     * Overwrites any previously saved carrier name.
     */
    public static void setSavedCarrierName(Context context, String carrierName) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(SHARED_SAVED_CARRIER_NAME, carrierName);
        mEditor.apply();
    }

    /**
     * The time zone is kept as text, not as a TimeZone object, so callers must convert it
     * themselves.
     */
    public static String getSavedTimeZone(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        return mSharedPreferences.getString(SHARED_SAVED_TIME_ZONE, "");
    }

    /**
     * Stores the zone text as given and applies it asynchronously.
     */
    public static void setSavedTimeZone(Context context, String timeZone) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(SHARED_SAVED_TIME_ZONE, timeZone);
        mEditor.apply();
    }

    /**
     * Returns the saved version name, or "" on first use.
     */
    public static String getSavedVersionName(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        return mSharedPreferences.getString(SHARED_SAVED_VERSION_NAME, "");
    }

    /**
     * Replaces the stored version name. Comparing it with a fresh value is left to callers.
     */
    public static void setSavedVersionName(Context context, String versionName) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(SHARED_SAVED_VERSION_NAME, versionName);
        mEditor.apply();
    }

    /**
     * The library version is stored under the SHARED_SAVED_LIBRARY_NAME key. Only this getter and
     * setSavedLibraryVersion use that key.
     */
    public static String getSavedLibraryVersion(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        return mSharedPreferences.getString(SHARED_SAVED_LIBRARY_NAME, "");
    }

    /**
     * Writes the library version under the same key that getSavedLibraryVersion reads.
     */
    public static void setSavedLibraryVersion(Context context, String versionName) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(SHARED_SAVED_LIBRARY_NAME, versionName);
        mEditor.apply();
    }

    /**
     * Returns the saved language text, or "" when unset.
     */
    public static String getSavedLanguage(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        return mSharedPreferences.getString(SHARED_SAVED_LANGUAGE, "");
    }

    /**
     * Stores the second argument as the language value under SHARED_SAVED_LANGUAGE.
     */
    public static void setSavedLanguage(Context context, String versionName) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(SHARED_SAVED_LANGUAGE, versionName);
        mEditor.apply();
    }

    /**
     * Returns the stored token. An empty result means no token has been saved yet, or that it was
     * cleared with null.
     */
    public static String getSavedToken(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        return mSharedPreferences.getString(SHARED_SAVED_TOKEN, "");
    }

    /**
     * Each call replaces the previous token. Only the latest one is kept.
     */
    public static void setSavedToken(Context context, String token) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(SHARED_SAVED_TOKEN, token);
        mEditor.apply();
    }

    /**
     * Returns the saved advertising ID text, or "".
     */
    public static String getSavedAdID(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        return mSharedPreferences.getString(SHARED_SAVED_ADID, "");
    }

    /**
     * Overwrites the stored ad ID. Passing null removes it.
     */
    public static void setSavedAdID(Context context, String id) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(SHARED_SAVED_ADID, id);
        mEditor.apply();
    }

    /**
     * Returns the saved referrer, or "" if none was ever written.
     */
    public static String getSavedReferrer(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        return mSharedPreferences.getString(SHARED_SAVED_REFERRER, "");
    }

    /**
     * Keeps the referrer text unchanged and applies it in the background.
     */
    public static void setSavedReferrer(Context context, String referrer) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(SHARED_SAVED_REFERRER, referrer);
        mEditor.apply();
    }

    /**
     * Returns the saved user-agent string, or "".
     */
    public static String getSavedUserAgent(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        return mSharedPreferences.getString(SHARED_SAVED_USERAGENT, "");
    }

    /**
     * Stores the user-agent text exactly as passed.
     */
    public static void setSavedUserAgent(Context context, String ua) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(SHARED_SAVED_USERAGENT, ua);
        mEditor.apply();
    }

    /**
     * The subscription status is a free-form string. Nothing restricts it to particular values
     * when written, so readers must handle any text, including "".
     */
    public static void setSavedSubscriptionStatus(Context context, String mSubStatus) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(SHARED_SAVED_SUBSCRIPTION_STATUS, mSubStatus);
        mEditor.apply();
    }

    /**
     * Returns whatever status text was last applied, or "" when none was.
     */
    public static String getSavedSubscriptionStatus(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        return mSharedPreferences.getString(SHARED_SAVED_SUBSCRIPTION_STATUS, "");
    }

    /**
     * Overwrites the stored external ID. Passing null removes it.
     */
    public static void setSavedExternalId(Context context, String externalId) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(SHARED_SAVED_EXTERNAL_ID, externalId);
        mEditor.apply();
    }

    /**
     * Returns the external ID, or "" before any has been saved.
     */
    public static String getSavedExternalId(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        return mSharedPreferences.getString(SHARED_SAVED_EXTERNAL_ID, "");
    }

    /**
     * Stores the user ID under its own key, separate from the external and temporary IDs. Setting
     * one of these never changes the others.
     */
    public static void setSavedUserId(Context context, String userId) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(SHARED_SAVED_USER_ID, userId);
        mEditor.apply();
    }

    /**
     * Returns the saved user ID, or "" when absent.
     */
    public static String getSavedUserId(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        return mSharedPreferences.getString(SHARED_SAVED_USER_ID, "");
    }

    /**
     * Writes the temporary ID under SHARED_SAVED_TEMP_ID. Despite the parameter's name, this does
     * not touch the user ID key.
     */
    public static void setSavedTempId(Context context, String userId) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(SHARED_SAVED_TEMP_ID, userId);
        mEditor.apply();
    }

    /**
     * Returns the temporary ID, or "". Its value stays until it is overwritten or set to null,
     * since nothing here expires it.
     */
    public static String getSavedTempId(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        return mSharedPreferences.getString(SHARED_SAVED_TEMP_ID, "");
    }
}
