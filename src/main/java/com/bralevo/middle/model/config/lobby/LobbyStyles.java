/*
 * Keeps named styles in insertion order, pushes one shared style into every entry, and logs
 * whenever a lookup finds no style.
 */
package com.bralevo.middle.model.config.lobby;

import androidx.annotation.Nullable;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.utils.Logger;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings({ "WeakerAccess", "unused" })
public class LobbyStyles extends LinkedHashMap<String, Style> {
    public void applySharedConfig(Style sharedStyle) {
        Iterator<Map.Entry<String, Style>> iterator = entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Style> entry = iterator.next();
            entry.getValue().applySharedConfigStyle(entry.getKey(), sharedStyle);
        }
    }

    // Works like LinkedHashMap.get but logs an error when the result is null, which also happens
    // for a key stored with a null value; callers still receive null.
    @Override
    @Nullable
    public Style get(Object key) {
        Style style = super.get(key);
        if (style == null) {
            Logger.e("STYLE IS MISSED - " + key + " for " + LobbyStyles.class.getSimpleName());
        }
        return style;
    }
}
