/*
 * Builds a custom game-menu button from a JSON model: the constructor parses id, per-language
 * captions, per-state image paths and the modes it is available in, then the getters pick a
 * caption by language, map modes to a Visibility and turn image paths into names. A JSON error is
 * logged and swallowed, so fields parsed before the error keep their values and the rest stay
 * empty.
 */
package com.bralevo.unified.commons.menu;

import com.bralevo.unified.commons.model.filter.Visibility;
import com.bralevo.unified.utils.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameMenuCustomButton {
    private static final String ID = "id";
    private static final String CAPTIONS = "captions";
    private static final String IMAGES = "images";
    private static final String AVAILABLE_IN_MODE = "availableInMode";
    private static final String TAG = GameMenuCustomButton.class.getSimpleName();
    private Map<String, String> captions = new HashMap<>();
    private Map<String, String> images = new HashMap<>();
    private Set<String> modes = new HashSet<>();
    private String id;
    /**
     * Used by getCaption; a null constructor argument keeps this value.
     */
    private String language = "en"; //default language


    public GameMenuCustomButton(String language, String gameCode, String pathToResources, JSONObject model) {
        if (language != null) {
            this.language = language;
        }

        try {
            parseButton(gameCode, pathToResources, model);
        } catch (JSONException e) {
            Logger.d(TAG, "Wrong JSON for custom game BUTTON");
            e.printStackTrace();
        }
    }

    /**
     * Each section is optional; a missing key leaves its map, set or id empty or null.
     */
    private void parseButton(String gameCode, String pathToResources, JSONObject model) throws JSONException {
        if (model.has(ID)) {
            id = model.getString(ID);
        }

        if (model.has(CAPTIONS)) {
            JSONObject captionsJson = model.getJSONObject(CAPTIONS);
            Iterator<String> iterator = captionsJson.keys();

            while (iterator.hasNext()) {
                String key = iterator.next();
                captions.put(key, captionsJson.getString(key));
            }
        }
        if (model.has(IMAGES)) {
            JSONObject imagesJson = model.getJSONObject(IMAGES);
            Iterator<String> iterator = imagesJson.keys();

            while (iterator.hasNext()) {
                String key = iterator.next();
                String imagePath = imagesJson.getString(key);
                // Strips the game's relative resource prefix and roots the rest at
                // pathToResources, e.g. gameCode abc, path ../abc/resources/img/btn.png and
                // pathToResources /res give /res/img/btn.png.
                imagePath = imagePath.replace("../" + gameCode + "/resources", "");
                images.put(key, pathToResources + imagePath);
            }
        }

        if (model.has(AVAILABLE_IN_MODE)) {
            JSONArray modesJson = model.getJSONArray(AVAILABLE_IN_MODE);

            for (int i = 0; i < modesJson.length(); i++) {
                modes.add(modesJson.getString(i));
            }
        }
    }

    public String getIdForMessengerAction() {
        // With no id in the JSON this gives user_button_null.
        return "user_button_" + id;
    }

    public String getCaptionForLanguage(String language) {
        String caption = captions.get(language);
        // Falls back to the en caption; null if that is missing too.
        return caption == null ? captions.get("en") : caption;
    }

    public String getCaption() {
        String caption = captions.get(this.language);
        return caption == null ? captions.get("en") : caption;
    }

    /**
     * Both REAL and FUN give all, REAL alone gives loggedIn, and FUN alone or no modes give
     * loggedOut.
     */
    public Visibility getVisibility() {
        if (modes.contains("REAL") && modes.contains("FUN")) {
            return Visibility.all;
        }

        if (modes.contains("REAL")) {
            return Visibility.loggedIn;
        }

        return Visibility.loggedOut;
    }

    public String getImageForState(ButtonState state) {
        String imagePath = images.get(state.getStateName());
        // Keeps the text after the last slash and drops .png and .jpg, so /res/img/btn.png becomes
        // btn.
        int lastIndexOfSlash = imagePath.lastIndexOf("/");
        return imagePath.substring(lastIndexOfSlash < 0 ? 0 : lastIndexOfSlash + 1, imagePath.length()).replace(".png", "").replace(".jpg", "");
    }

    public String getDefaultImage() {
        // Full path of the enabled image, or null if none was given.
        return images.get(ButtonState.ENABLED.getStateName());
    }


    /**
     * State names match the keys of the images JSON object.
     */
    public enum ButtonState {
        ENABLED("enabled"),
        PRESSED("pressed"),
        DISABLED("disabled");

        private String stateName;

        ButtonState(String stateName) {
            this.stateName = stateName;
        }

        public String getStateName() {
            return stateName;
        }
    }
}
