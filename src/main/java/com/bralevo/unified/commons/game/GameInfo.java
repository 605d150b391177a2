/*
 * Keeps one shared, lazily created store of game titles and descriptions, filled from JSON objects
 * of string pairs. Lookups first try the localized map, then the default one, then a fallback.
 * Each setter merges new keys into the existing maps rather than replacing them, so entries from
 * earlier loads stay unless overwritten.
 */
package com.bralevo.unified.commons.game;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds game info data.
 *
 */
public class GameInfo {
    private static final String NAME = "%s_name";
    private static final String DESCRIPTION = "%s_description";

    /**
     * Volatile is what makes the double-checked locking in get() work, so other threads never see
     * a partly built instance.
     */
    private static volatile GameInfo instance;

    private Map<String, String> defaultGameTitles = new HashMap<>();
    private Map<String, String> gameTitles = new HashMap<>();
    private Map<String, String> gameDescriptions = new HashMap<>();
    private Map<String, String> defaultGameDescriptions = new HashMap<>();
    private String currentLocale;

    private GameInfo() {
    }

    /**
     * @return the singleton instance, created lazily on the first call.
     */
    public static GameInfo get() {
        // The volatile field is read once into a local on the fast path. The second check inside
        // the lock stops two threads that both saw null from each creating an instance.
        GameInfo localInstance = instance;
        if (localInstance == null) {
            synchronized (GameInfo.class) {
                localInstance = instance;
                if (localInstance == null)
                    instance = localInstance = new GameInfo();
            }
        }
        return localInstance;
    }

    public void setDefaultGameTitles(String defaultGameTitlesJson) {
        parseJsonToMap(defaultGameTitlesJson, defaultGameTitles);
    }

    public void setGameTitlesWithLocale(String locale, String gameTitlesJson, String defaultGameTitlesJson) {
        currentLocale = locale;
        parseJsonToMap(gameTitlesJson, gameTitles);
        parseJsonToMap(defaultGameTitlesJson, defaultGameTitles);
    }

    public void setGameDescriptions(String locale, String gameDescriptionsJson, String defaultGameDescriptionsJson) {
        currentLocale = locale;
        parseJsonToMap(gameDescriptionsJson, gameDescriptions);
        parseJsonToMap(defaultGameDescriptionsJson, defaultGameDescriptions);
    }

    /**
     * A null json leaves the map untouched. Keys already present are overwritten and other keys
     * are kept. A parse error is printed and swallowed, so the map keeps what it held before.
     */
    private void parseJsonToMap(String json, Map<String, String> map) {
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> i = jsonObject.keys();
                while (i.hasNext()) {
                    String key = i.next();
                    String value = jsonObject.getString(key);
                    map.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For game "abc" the key is "abc_name". The localized title wins, then the default title, and
     * if neither map has the key the raw game id is returned.
     */
    public String getGameName(String game) {
        String gameKey = String.format(NAME, game);
        if (gameTitles.containsKey(gameKey)) {
            return gameTitles.get(gameKey);
        } else if (defaultGameTitles.containsKey(gameKey)) {
            return defaultGameTitles.get(gameKey);
        }
        return game;
    }

    /**
     * This uses the same localized-then-default order as getGameName, but returns an empty string
     * instead of the id when neither map has the key.
     */
    public String getGameDescription(String game) {
        String descriptionKey = String.format(DESCRIPTION, game);
        if (gameDescriptions.containsKey(descriptionKey)) {
            return gameDescriptions.get(descriptionKey);
        } else if (defaultGameDescriptions.containsKey(descriptionKey)) {
            return defaultGameDescriptions.get(descriptionKey);
        }
        return "";
    }
}
