package com.bralevo.gameplatform;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Class that preferences for game.
 */

public class GamePreferences {
    public static final String KEY_SELF_EXCLUDE_INDERVAL = "self_exclude_interval";
    public static final String SELF_EXCLUSION_TIME_KEY = "SELF_EXCLUSION_TIME_KEY";
    private static final String DO_NOT_SHOW_AGAIN_EXIT_DIALOG = "exit_dialog_key";
    private static final String GAME_PREFERENCES = "gamePreferences";
    private final Context context;
    private final SharedPreferences sharedPreferences;

    public GamePreferences(Context context) {
        this.context = context;
        // All values live in one private preferences file shared by every key used here.
        sharedPreferences = context.getSharedPreferences(GAME_PREFERENCES, Context.MODE_PRIVATE);
    }

    @SuppressLint("CommitPrefEdits")
    public void setDoNotShowAgainExitDialog(boolean doNotShow) {
        // The exit dialog preference is written asynchronously with apply, while the other writes
        // block with commit.
        sharedPreferences.edit().putBoolean(DO_NOT_SHOW_AGAIN_EXIT_DIALOG, doNotShow).apply();
    }

    /**
     * Shows the dialog by default until the user opts out.
     */
    public boolean showExitDialog() {
        return !sharedPreferences.getBoolean(DO_NOT_SHOW_AGAIN_EXIT_DIALOG, false);
    }

    public void storeTimeStamp(String timeStampKey, long timeStamp) {
        sharedPreferences.edit().putLong(timeStampKey, timeStamp).commit();
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * Restore timestamp
     *
     * @param timeStampKey the key under which the timestamp is stored
     * @return the timestamp by provided key. If not found, returns -1
     */
    public long restoreTimeStamp(String timeStampKey) {
        // -1 marks a timestamp that was never stored.
        return sharedPreferences.getLong(timeStampKey, -1);
    }

    /**
     * Will wrte string value into SharedPreferenses by key
     *
     * @param key   by which preference will save
     * @param value string value
     *
     */
    public void writeToPrefs(String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
    }

    /**
     * Will read data by specific key from SharedPreferences, if there are no saved date, will return null
     *
     * @param key by which preference will save
     * @return string value
     * @see SharedPreferences
     */
    public String readFromPrefs(String key) {
        return sharedPreferences.getString(key, null);
    }

    /**
     * Will put int value by specific key into prefs
     *
     * @param key   by which prefs will save
     * @param value int value
     * @see #getInteger(String, Integer)
     */
    @SuppressLint("CommitPrefEdits")
    public void putInteger(String key, Integer value) {
        // A null value throws on unboxing.
        getSharedPreferences().edit().putInt(key, value).commit();
    }

    /**
     * @param key          value for specific int saving
     * @param defaultValue if there is no value with such key, will return defaultValue
     */
    public Integer getInteger(String key, Integer defaultValue) {
        // A null default throws on unboxing when the key is missing.
        return getSharedPreferences().getInt(key, defaultValue);
    }

    /**
     * Store self-exclusion time in minutes
     *
     * @param exclusionTime the self-exclusion time in minutes
     */
    public void storeSelfExclusionTimeInMinutes(int exclusionTime) {
        putInteger(SELF_EXCLUSION_TIME_KEY, exclusionTime);
    }

    /**
     * Get the self-exclusion time in minutes
     *
     * @return the self-exclusion time in minutes
     */
    public Integer getSelfExclusionTimeInMinutes() {
        // -1 means no self-exclusion time has been stored.
        return getInteger(SELF_EXCLUSION_TIME_KEY, -1);
    }
}
