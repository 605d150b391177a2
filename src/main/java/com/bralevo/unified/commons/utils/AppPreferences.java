/*
 * Wraps one SharedPreferences file, PREFS, behind a lazily created process-wide instance, with
 * typed getters and setters for user, sound, language, tutorial and version settings. Each getter
 * supplies its own default when its key is absent. Setters save either with commit, which writes
 * before returning, or with apply, which updates memory at once and writes to disk in the
 * background. The public key constants can also be passed to the generic isEnabled and enable
 * methods.
 */
package com.bralevo.unified.commons.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Class for saving preferences application wide
 */
public class AppPreferences {
    private static final String FACEBOOK_USER_ID_LIST = "facebook_username_list";
    private static final String USER_NAME = "username";
    private static final String WHITE_LIST_WAS_CHECKED = "whiteListWasChecked";
    private static final String IS_PFR_ALLOWED = "isPFRAllowed";
    private static final String LOCATION_COUNTRY = "locationCountry";

    /**
     * Name of the SharedPreferences file that every instance reads and writes.
     */
    protected static final String PREFS = "com.bralevo.nativecasino";

    protected static final String VERSION_NAME = "versionName";

    public static final String MUSIC_ENABLED = "musicEnabled";
    public static final String SOUND_ENABLED = "soundEnabled";
    public static final String BLACKJACK_DONT_SHOW_INSTRUCTIONS = "blackjackDontShowInstructions";
    public static final String BLACKJACK_NEVER_OFFER_INSURANCE = "blackjackNeverOfferInsurance";
    public static final String USE_SERVERTIME = "servertime";
    public static final String QUICK_PLAY = "quick_play";
    public static final String FINGERPRINT = "fingerprint";
    public static final String NUMBER_OF_BC3D_TUTORIAL_SHOWINGS = "numberOfBC3DTutorialShowings";

    private static final String IS_FIRST_LOGIN = "isfirstlogin";
    private static final String LANGUAGE_WAS_CHOSEN = "languageWasChosen";
    private static final String APP_LANGUAGE = "appLanguage";
    private static AppPreferences sInstance;
    private static final String NUMBER_OF_BLACKJACK_TUTORIAL_SHOWINGS = "numberOfBjTutorialShowings";
    private static final String SPLASH_VIDEO_URL = "splashVideoUrl";

    private SharedPreferences prefs;

    /**
     * Creates the instance on the first call with the given context and returns that same instance
     * afterwards. Contexts passed in later calls are ignored.
     */
    public static synchronized AppPreferences instance(Context context) {
        if (sInstance == null) {
            synchronized (AppPreferences.class) {
                if (sInstance == null) {
                    sInstance = new AppPreferences(context);
                }
            }
        }
        return sInstance;
    }

    private AppPreferences(final Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences(PREFS, 0);
    }

    protected AppPreferences() {
    }

    public void saveUserName(String userName) {
        prefs.edit().putString(USER_NAME, userName).commit();
    }

    public String getUserName() {
        return prefs.getString(USER_NAME, null);
    }

    public boolean wasWhiteListChecked() {
        return prefs.getBoolean(WHITE_LIST_WAS_CHECKED, false);
    }

    public void whiteListWasChecked() {
        prefs.edit().putBoolean(WHITE_LIST_WAS_CHECKED, true).commit();
    }

    public boolean isPFRAllowed() {
        // Defaults to true until setPFRAllowed stores a value.
        return prefs.getBoolean(IS_PFR_ALLOWED, true);
    }

    public void setPFRAllowed(boolean isAllowed) {
        prefs.edit().putBoolean(IS_PFR_ALLOWED, isAllowed).commit();
    }

    /**
     * Returns true and raises the stored count on the first three calls, then returns false. For
     * example, a stored 2 gives true and stores 3, and the next call gives false.
     * resetBlackjackPrefs sets the count back to 0.
     */
    public boolean needToShowBjTutorial() {
        boolean needToShow = false;
        int numberOfShowings = prefs.getInt(NUMBER_OF_BLACKJACK_TUTORIAL_SHOWINGS, 0);
        if (numberOfShowings < 3) {
            needToShow = true;
            prefs.edit().putInt(NUMBER_OF_BLACKJACK_TUTORIAL_SHOWINGS, ++numberOfShowings)
                    .commit();
        }
        return needToShow;
    }

    public void enableSounds(boolean enable) {
        prefs.edit().putBoolean(SOUND_ENABLED, enable).commit();
    }

    public boolean isSoundEnabled() {
        return prefs.getBoolean(SOUND_ENABLED, true);
    }

    public void enableMusic(boolean enable) {
        prefs.edit().putBoolean(MUSIC_ENABLED, enable).commit();
    }

    public boolean isMusicEnabled() {
        return prefs.getBoolean(MUSIC_ENABLED, true);
    }

    public void setBlackjackNeverOfferInsurance(boolean neverOfferInsurance) {
        prefs.edit().putBoolean(BLACKJACK_NEVER_OFFER_INSURANCE, neverOfferInsurance).commit();
    }

    public boolean isNeverOfferInsurance() {
        return prefs.getBoolean(BLACKJACK_NEVER_OFFER_INSURANCE, false);
    }

    public void setUseServerTime(boolean serverTime) {
        prefs.edit().putBoolean(USE_SERVERTIME, serverTime).commit();
    }

    public boolean isUseServerTime() {
        // Defaults to true until setUseServerTime stores a value.
        return prefs.getBoolean(USE_SERVERTIME, true);
    }

    /**
     * Generic boolean access for keys such as MUSIC_ENABLED or FINGERPRINT, with the default
     * supplied by the caller.
     */
    public boolean isEnabled(String preferenceKey, boolean defaultValue) {
        return prefs.getBoolean(preferenceKey, defaultValue);
    }

    public void enable(String preferenceKey, boolean value) {
        prefs.edit().putBoolean(preferenceKey, value).commit();
    }

    public void setAppLanguage(String appLanguage) {
        // apply updates the in-memory value immediately, so getters on this instance see it at
        // once even before the disk write finishes.
        prefs.edit().putString(APP_LANGUAGE, appLanguage).apply();
    }

    public void languageWasChosen() {
        prefs.edit().putBoolean(LANGUAGE_WAS_CHOSEN, true).apply();
    }

    public boolean wasLanguageChosen() {
        return prefs.getBoolean(LANGUAGE_WAS_CHOSEN, false);
    }

    public void addFacebookUserId(String userId) {
        // copy the stored set: changes to the instance returned by getStringSet are not persisted
        Set<String> getSavedSet = new HashSet<String>(prefs.getStringSet(FACEBOOK_USER_ID_LIST, new HashSet<String>()));
        getSavedSet.add(userId);
        prefs.edit().putStringSet(FACEBOOK_USER_ID_LIST, getSavedSet).apply();
    }

    /**
     * The game id is used directly as the key, so it shares one namespace with every other key in
     * this file. getGameSize returns 0 for an id that was never stored.
     */
    public void putGameSize(String gameId, long size){
        prefs.edit().putLong(gameId, size).apply();
    }

    public long getGameSize(String gameId) {
        return prefs.getLong(gameId, 0);
    }

    public boolean isFacebookUserExist(String userId) {
        // The returned set is only read here, not changed. A missing set gives the empty default,
        // so the result is false.
        Set<String> getSavedSet = prefs.getStringSet(FACEBOOK_USER_ID_LIST, new HashSet<String>());
        return getSavedSet.contains(userId);
    }

    public void countryWasDefined(String country) {
        prefs.edit().putString(LOCATION_COUNTRY, country).apply();
    }

    public String getLocationCountry() {
        return prefs.getString(LOCATION_COUNTRY, null);
    }

    /**
     * Builds a string such as "2.1(45)" from name 2.1 and code 45 and always stores it. Returns
     * true when it differs from the previous value; on the first run the previous value defaults
     * to "", so it returns true.
     */
    public boolean saveNewVersionNumber(String versionName, int versionCode) {
        String formatedVersion = String.format("%s(%d)", versionName, versionCode);
        String prevVersion = prefs.getString(VERSION_NAME, "");
        prefs.edit().putString(VERSION_NAME, formatedVersion).commit();

        return !prevVersion.equals(formatedVersion);
    }

    public boolean isFirstLogin() {
        // Stays true until onFirstLogin stores false.
        return prefs.getBoolean(IS_FIRST_LOGIN, true);
    }

    public void onFirstLogin() {
        prefs.edit().putBoolean(IS_FIRST_LOGIN, false).apply();
    }
    public void resetBlackjackPrefs() {
        prefs.edit().putInt(NUMBER_OF_BLACKJACK_TUTORIAL_SHOWINGS, 0).apply();
    }
    public void resetBC3DPrefs() {
        prefs.edit().putInt(NUMBER_OF_BC3D_TUTORIAL_SHOWINGS, 0).apply();
    }
    public void setSplashVideoUrl(String url){
        prefs.edit().putString(SPLASH_VIDEO_URL, url).apply();
    }
    public String getSplashVideoUrl(){
        // Returns an empty string, not null, when no URL was saved.
        return prefs.getString(SPLASH_VIDEO_URL, "");
    }
}
