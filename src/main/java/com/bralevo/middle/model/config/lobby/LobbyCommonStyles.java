package com.bralevo.middle.model.config.lobby;

import androidx.annotation.Nullable;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.utils.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The lobby common styles file: screen and popup styles by "kind:name" key, plus the shared style
 * the others fall back to.
 */
public class LobbyCommonStyles extends LinkedHashMap<String, Style> {

    /**
     * Keys use the file's "kind:name" form; both styles must be looked up under exactly these
     * keys.
     */
    private static final String SHARED_STYLE_KEY = "shared:shared_";
    private static final String FOOTER_STYLE_KEY = "footer:footer_";

    /**
     * Gives every style of the file the shared style as its fallback; called once after parsing.
     */
    public void initialize() {
        // Without a shared style, no style gets a fallback.
        Style sharedStyle = getSharedStyle();
        if (sharedStyle == null) {
            return;
        }
        for (Map.Entry<String, Style> entry : entrySet()) {
            // Compared by identity so the shared style is never given itself as its fallback.
            if (entry.getValue() != sharedStyle) {
                entry.getValue().applySharedConfigStyle(entry.getKey(), sharedStyle);
            }
        }
    }

    public Style getConfigStyle(String key) {
        // A missing style is logged but still returned as null.
        Style style = get(key);
        if (style == null) {
            Logger.e("STYLE IS MISSED - " + key + " for " + LobbyCommonStyles.class.getSimpleName());
        }
        return style;
    }

    @Nullable
    public Style getSharedStyle() {
        return getConfigStyle(SHARED_STYLE_KEY);
    }

    @Nullable
    public Style getFooter() {
        // Plain get: a missing footer is not logged, unlike the shared style.
        return get(FOOTER_STYLE_KEY);
    }
}
