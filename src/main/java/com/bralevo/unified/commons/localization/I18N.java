package com.bralevo.unified.commons.localization;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Translations loaded from the remote JSON files (shared and licensee ones, each in the current
 * and the default language). A key is looked up in the licensee files first, then in the shared
 * ones; a key found nowhere is returned as it is.
 */
public class I18N {

    public static final String LOBBY_FINGERPRINT_SETUP_DIALOG_TITLE = "LOBBY_FINGERPRINT_SETUP_DIALOG_TITLE";
    public static final String LOBBY_FINGERPRINT_SETUP_DIALOG_MESSAGE = "LOBBY_FINGERPRINT_SETUP_DIALOG_MESSAGE";
    public static final String LOBBY_FINGERPRINT_SETUP_DIALOG_POSITIVE_BUTTON = "LOBBY_FINGERPRINT_SETUP_DIALOG_POSITIVE_BUTTON";
    public static final String LOBBY_FINGERPRINT_SETUP_DIALOG_NEGATIVE_BUTTON = "LOBBY_FINGERPRINT_SETUP_DIALOG_NEGATIVE_BUTTON";
    public static final String LOBBY_FINGERPRINT_SETUP_DIALOG_NEUTRAL_BUTTON = "LOBBY_FINGERPRINT_SETUP_DIALOG_NEUTRAL_BUTTON";
    public static final String LOBBY_FINGERPRINT_ENABLED_DIALOG_MESSAGE = "LOBBY_FINGERPRINT_ENABLED_DIALOG_MESSAGE";
    public static final String LOBBY_FINGERPRINT_FAILURE_SETUP_DIALOG_MESSAGE = "LOBBY_FINGERPRINT_FAILURE_SETUP_DIALOG_MESSAGE";
    public static final String LOBBY_POPUP_CONTINUE = "LOBBY_POPUP_CONTINUE";

    /**
     * Eager singleton. Both maps start empty, so get(key) returns the key itself until files are
     * set.
     */
    private static final I18N INSTANCE = new I18N();

    private String currentLocale;
    private Map<String, String> translations = new HashMap<>();
    private Map<String, String> licenseeTranslations = new HashMap<>();

    public static I18N get() {
        return INSTANCE;
    }

    public static String get(String key) {
        return INSTANCE.translate(key);
    }

    /**
     * The translation is the format string. A missing key formats the key itself, and a stray % in
     * a translation makes String.format throw.
     */
    public static String getFormatted(String key, Object... args) {
        return String.format(get(key), args);
    }

    /**
     * Replaces the shared translations rather than adding to them. Being synchronized with
     * translate, a lookup sees either the old map or the new one.
     */
    public synchronized void setFiles(String locale, String localeFile, String defaultFile) {
        currentLocale = locale;
        translations = merge(localeFile, defaultFile);
    }

    public synchronized void setLicenseeFiles(String localeFile, String defaultFile) {
        licenseeTranslations = merge(localeFile, defaultFile);
    }

    public String getCurrentLocale() {
        return currentLocale;
    }

    private synchronized String translate(String key) {
        if (key == null) {
            return null;
        }
        // Licensee entries win over shared ones for the same key.
        String value = licenseeTranslations.get(key);
        if (value == null) {
            value = translations.get(key);
        }
        // Example: with no entry, get("LOBBY_POPUP_CONTINUE") returns "LOBBY_POPUP_CONTINUE".
        return value != null ? value : key;
    }

    /** The default-language entries, overwritten by the current-language ones. */
    private static Map<String, String> merge(String localeFile, String defaultFile) {
        // Example: default {A:x, B:y} and locale {A:z} give {A:z, B:y}.
        Map<String, String> map = new HashMap<>();
        putAll(map, defaultFile);
        putAll(map, localeFile);
        return map;
    }

    private static void putAll(Map<String, String> map, String json) {
        // A null file adds nothing, so a language without its own file falls back to the default
        // entries.
        if (json == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns non-string values into text; the number 5 becomes "5".
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            // a malformed file adds nothing
        }
    }
}
