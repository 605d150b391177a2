/*
 * Holds the settings of the currently loaded game, read from two files under the game assets path:
 * config.json directly under it, and a config.jmm found below it whose "config" object is used.
 * getSettings returns null until initGameSettings runs and again after resetGameSettings.
 * GameSettings parses both files once at construction. It then answers feature flags, game code,
 * orientation, server type and menu button setup from that JSON. It falls back to fixed defaults
 * when a file, key or value is missing or malformed.
 */
package com.bralevo.gameplatform;

import android.content.pm.ActivityInfo;

import com.bralevo.gameplatform.utils.FileFinder;
import com.bralevo.nativeclient.configuration.Configuration;
import com.bralevo.unified.commons.menu.GameMenuButtonsConfig;
import com.bralevo.unified.commons.menu.GameMenuCustomButton;
import com.bralevo.unified.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for getting game settings.
 */

public class GameConfig{
    public static final String SERVER_TYPE_CASINO = "casino";
    private static final String GAMECODE = "game_code";
    private static final String KEY_CHEATS_ENABLED = "cheats_enabled";

    private static final String FSB_ACTIVE = "fsbActive";
    private static final String GC_ACTIVE = "gcActive" ;
    private static final String GC_VERSION = "gcVersion";
    private static final String FORBIDDEN_BUTTONS = "cpMobileForbiddenButtons";
    private static final String ID = "id";
    private static final String JACKPOT_ENABLE = "jackpotEnable";
    /**
     * Logger tag
     */
    private static final String LOG_TAG = GameConfig.class.getSimpleName();
    private static final String TAG = GameConfig.class.getSimpleName();
    // gameSettings settings for current game
    private GameSettings gameSettings;

    /**
     * Get {@link #gameSettings}
     */
    public GameSettings getSettings() {
        return gameSettings;
    }

    /**
     * Initialize {@link #gameSettings} object for current game
     */
    public void initGameSettings(String gameAssetsPath, String language) {
        // Replaces any earlier settings. The constructor reads files synchronously, so this does
        // disk I/O on the calling thread.
        gameSettings = new GameConfig.GameSettings(gameAssetsPath, language);
    }

    /**
     * Reset {@link #gameSettings} object for current game
     */
    public void resetGameSettings() {
        gameSettings = null;
    }
    /**
     * Class incapsulates work with separate settings for game (loading game config and other...)
     *
     * @see GameConfig#getSettings()
     */
    @SuppressWarnings("WeakerAccess")
    public static class GameSettings {

        private static final String SHOW_SETTINGS = "showSettings";
        private static final String SHOW_HELP = "showHelp";
        private static final String ADD_MENU_BUTTONS = "addMenuButtons";
        private static final String PAYTABLE_CAPTION = "paytableCaption";
        private static final String MENU_BUTTONS_CONFIG = "menuButtonsConfig";
        /**
         * Appended to the assets path, e.g. "/games/x" becomes "/games/x/config.json".
         */
        private static final String DEFAULT_SUFFIX_TO_CONFIG = "/config.json";
        /**
         * Searched for by name under the assets directory rather than at a fixed location.
         */
        private static final String CONFIG_FILE = "config.jmm";

        /**
         * Supported screen orientation, sensor landscape by default
         *
         * @see android.content.pm.ActivityInfo#SCREEN_ORIENTATION_SENSOR_LANDSCAPE
         */
        @SuppressWarnings("WeakerAccess")
        private int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

        /**
         * The json object with current game config info
         */
        private JSONObject json;
        /**
         * The "config" object of config.jmm. It stays null when that file is absent or when
         * config.json failed to parse, because it is loaded only after config.json succeeds.
         */
        private JSONObject fullConfigJson;

        /**
         * The game menu config object to store its configuration read from {@link #json} object
         */
        private GameMenuButtonsConfig gameMenuButtonsConfig;

        /**
         * A path to json file with game config
         */
        private String path;

        /**
         * Empty rather than null, so the directory File built in loadFullConfigJson always has a
         * path.
         */
        private String gameAssetsPath = "";

		private String language;
        /**
         * Loads the game config from the given game assets path
         */
        private GameSettings(String gameAssetsPath, String language) {
            if (gameAssetsPath != null) {
                this.gameAssetsPath = gameAssetsPath;
            }
            path = gameAssetsPath + DEFAULT_SUFFIX_TO_CONFIG;
	        this.language = language;
            // Runs after path is assigned because init reads it.
            init();
        }

        /**
         * Initialize current object
         */
        private void init() {
            try {
                // An IOException or JSONException here also skips loadFullConfigJson, leaving both
                // JSON fields null. Menu buttons are still read afterwards, so the menu config is
                // built with defaults.
                json = Configuration.getJsonFromFile(new File(path));
                loadFullConfigJson();
            } catch (IOException e) {
                Logger.e(LOG_TAG, "File not found for game config: " + path);
                e.printStackTrace();
            } catch (JSONException e) {
                Logger.e(LOG_TAG, "JSON is not valid in file: " + path);
                e.printStackTrace();
            }

            // read menu buttons configuration
            readMenuButtonsConfig();
        }

        private void loadFullConfigJson() throws IOException, JSONException {
            FileFinder finder = new FileFinder();
            File filePath = finder.findFileInDir(new File(gameAssetsPath), CONFIG_FILE);
            if (filePath != null && filePath.exists()) {
                // getJSONObject throws JSONException if "config" is missing, and that exception
                // reaches init's handler.
                fullConfigJson = Configuration.getJsonFromFile(filePath).getJSONObject("config");
            }
            finder.clear();
        }

        public Orientation getOrientation() {
            if (fullConfigJson != null && fullConfigJson.has("supported_orientation")) {
                try {
                    // valueOf is case-sensitive, so the value must equal a constant name such as
                    // "portrait". "Portrait" or an unknown value throws, is swallowed, and falls
                    // back to landscape after the error log.
                    return Orientation.valueOf(fullConfigJson.getString("supported_orientation"));
                } catch (Exception ignored) {
                }
            }

            Logger.e("Can't read orientation from game config");
            return Orientation.landscape;
        }

        public String getServerType() {
            // Stays empty when there is no full config or no server_type key.
            String serverType = "";
            if (fullConfigJson != null && fullConfigJson.has("server_type")) {
                try {
                    serverType = fullConfigJson.getString("server_type");
                } catch (Exception ignored) {
                }
            }

            return serverType;
        }

        public boolean isJackpotEnable() {
            boolean isJackpotEnable = false;
            if (json != null) {
                // Both a null json and a missing key give false.
                isJackpotEnable = json.optBoolean(JACKPOT_ENABLE, false);
            }
            Logger.e(LOG_TAG, "isJackpotEnable: " + isJackpotEnable);
            return isJackpotEnable;
        }

        /**
         * Collects the id of every object in the forbidden-buttons array and skips entries without
         * an id. A malformed entry ends the loop, but ids gathered before it stay in the set,
         * which is filled in place.
         */
        private Set<String> getForbiddenButtons() {
            Set<String> forbiddenButtons = new HashSet<>();
            if (json != null) {
                if (json.has(FORBIDDEN_BUTTONS)) {
                    try {
                        JSONArray forbiddenButtonsArray = json.getJSONArray(FORBIDDEN_BUTTONS);
                        JSONObject jsonObject;
                        for(int i = 0; i < forbiddenButtonsArray.length(); i++){
                            jsonObject = forbiddenButtonsArray.getJSONObject(i);
                            if(jsonObject.has(ID)) {
                                forbiddenButtons.add(jsonObject.getString(ID));
                            }
                        }

                        Logger.e(LOG_TAG, FORBIDDEN_BUTTONS + " found IN JSON: "+forbiddenButtonsArray);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Logger.e(LOG_TAG, FORBIDDEN_BUTTONS +" is not FOUND IN JSON");
            }
            return forbiddenButtons;
        }

        public boolean isFreeSpinsActive() {
            boolean isFsbActive = false;
            if (json != null) {
                if (json.has(FSB_ACTIVE)) {
                    // optBoolean yields false for values it cannot read as a boolean.
                    isFsbActive = json.optBoolean(FSB_ACTIVE);
                    Logger.e(LOG_TAG, FSB_ACTIVE + " found IN JSON: "+isFsbActive);
                }
            } else {
                Logger.e(LOG_TAG, FSB_ACTIVE +" is not FOUND IN JSON");
            }
            return isFsbActive;
        }

        public boolean isGoldenChipActive() {
            boolean gcActive = false;
            if (json != null) {
                if (json.has(GC_ACTIVE)) {
                    gcActive = json.optBoolean(GC_ACTIVE);
                    Logger.e(LOG_TAG, GC_ACTIVE + " found IN JSON: "+gcActive);
                }
            } else {
	            Logger.e(LOG_TAG, GC_ACTIVE + " is not FOUND IN JSON");
            }
            return gcActive;
        }

        public int getGoldenChipVersion() {
            // -1 means there is no json or no key. A present but non-numeric value gives optInt's
            // default of 0 instead.
            int gcVersion = -1;
            if (json != null) {
                if (json.has(GC_VERSION)) {
                    gcVersion = json.optInt(GC_VERSION);
                }
            }
            return gcVersion;
        }

        public boolean isTableGame() {
            boolean isTableGame = false;
            if (json != null) {
                if (json.has("tableGame")) {
	                isTableGame = json.optBoolean("tableGame", false);
                    Logger.e(LOG_TAG, "ISTABLEGAME VALUE FOUND IN JSON: " + isTableGame);
                }
            } else {
                Logger.e(LOG_TAG, "ISTABLEGAME VALUE NOT FOUND IN JSON, USE DEFAULT INSTEAD: " + isTableGame);
            }
            return isTableGame;
        }

        public boolean hasStatistic(){
            // True only if some addMenuButtons entry has the id "statistic", compared ignoring
            // case, so "Statistic" counts. A JSON error partway through keeps whatever was found
            // before it.
            boolean isStatisticsEnabled = false;
            if (json != null) {
                if (json.has(ADD_MENU_BUTTONS)) {
                    try {
                        JSONObject jsonMenuButton;
                        JSONArray jsonMenuArray = json.getJSONArray(ADD_MENU_BUTTONS);
                        int count = jsonMenuArray.length();
                        for (int index = 0; index < count; index++) {
                            jsonMenuButton = jsonMenuArray.getJSONObject(index);
                            if (jsonMenuButton.has(ID)) {
                                String id = jsonMenuButton.getString(ID);
                                if ("statistic".equalsIgnoreCase(id)) {
                                    isStatisticsEnabled = true;
                                    break;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return isStatisticsEnabled;
        }

        public String getGameCode() {
            String gameCode = "";
            if (json != null) {
                if (json.has(GAMECODE)) {
                    gameCode = json.optString(GAMECODE);
                    Logger.e(LOG_TAG, "gameCode found IN JSON: "+gameCode);
                }
            } else {
                Logger.e(LOG_TAG, "GameCode is not FOUND IN JSON");
            }
            return gameCode;
        }

        /**
         * Read game buttons info from json and return the array of them
         *
         * @return the result array list with game custom buttons
         */
        private List<GameMenuCustomButton> getGameButtons() {
            // Builds a fresh list on every call. Each array entry becomes a button built with the
            // language, game code and assets path, so getGameCode runs and logs once per entry. A
            // malformed entry stops the loop and keeps the buttons built so far.
            List<GameMenuCustomButton> gameButtons = new ArrayList<>();

            if (json != null) {
                if (json.has(ADD_MENU_BUTTONS)) {
                    try {
                        JSONArray jsonArray = json.getJSONArray(ADD_MENU_BUTTONS);
                        int count = jsonArray.length();
                        for (int index = 0; index < count; index++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(index);
                            gameButtons.add(new GameMenuCustomButton(language, getGameCode(), gameAssetsPath, jsonObject));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return gameButtons;
        }

        /**
         * To read and populate the data from json into {@link #gameMenuButtonsConfig} field
         */
        private void readMenuButtonsConfig() {

            // Defaults used when there is no menuButtonsConfig object: settings hidden, help
            // shown, empty paytable caption.
            boolean isShowSettings = false;
            boolean isShowHelp = true;
            String paytableCaption = "";
            if (json != null) {
                if (json.has(MENU_BUTTONS_CONFIG)) {
                    try {
                        JSONObject menuButtonsConfig = json.getJSONObject(MENU_BUTTONS_CONFIG);
                        // The opt defaults match the outer defaults, so a partial object overrides
                        // only the keys it contains. If the value is not an object, the
                        // JSONException leaves every default in place.
                        isShowSettings = menuButtonsConfig.optBoolean(SHOW_SETTINGS, false);
                        isShowHelp = menuButtonsConfig.optBoolean(SHOW_HELP, true);
                        paytableCaption = menuButtonsConfig.optString(PAYTABLE_CAPTION);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            gameMenuButtonsConfig = new GameMenuButtonsConfig(isShowSettings, isShowHelp, paytableCaption);
            // Forbidden buttons are fixed at construction, while custom buttons are attached later
            // by getMenuButtonsConfig.
            gameMenuButtonsConfig.setForbiddenButtons(getForbiddenButtons());
        }

        public GameMenuButtonsConfig getMenuButtonsConfig() {
            // Rebuilds the custom buttons from JSON on each call and stores them on the shared
            // config object before returning it.
            gameMenuButtonsConfig.setCustomButtons(getGameButtons());
            return gameMenuButtonsConfig;
        }

        public int getSupportedOrientation() {
            // Independent of the supported_orientation value read by getOrientation; it changes
            // only through setSupportedOrientation.
            return orientation;
        }

        public void setSupportedOrientation(int orientation) {
            this.orientation = orientation;
        }
    }

    public enum Orientation {
        /**
         * Constant names are lowercase because getOrientation passes the config string straight to
         * valueOf.
         */
        landscape, portrait, both
    }
}
