/*
 * Holds the game's on/off settings as observable boolean properties, keyed by name and built once
 * when the object is created. Most entries are SettingsProperty instances. These load from the
 * inherited setting store and write back whenever they are invalidated. The insurance entry is a
 * plain property and is not stored.
 */
package com.bralevo.ngm.games.common.table.card.model.settings;

import com.bralevo.ngm.games.common.core.model.Settings;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;

import java.util.HashMap;
import java.util.Map;

public class BjSettings extends Settings {
    public static final String AMBIENT_SOUND = "ambient_sound";
    public static final String INSURANCE = "insurance";
    public static final String LEFT_HAND = "left_hand";
    public static final String TURBO = "turbo";

    /**
     * Filled by buildPropsMap during field initialization, before any subclass constructor body
     * runs, so overrides of buildPropsMap or getSideBetTypes must not depend on subclass fields.
     */
    protected final Map<String, BooleanProperty> propsMap = buildPropsMap();

    protected Map<String, BooleanProperty> buildPropsMap() {
        Map<String, BooleanProperty> map = new HashMap<>();

        map.put(LEFT_HAND, new SettingsProperty(LEFT_HAND, false));
        map.put(AMBIENT_SOUND, new SettingsProperty(AMBIENT_SOUND, true));
        map.put(INSURANCE, new BooleanProperty(true));
        map.put(TURBO, getTurboProperty());

        // Each side bet type from the rules config gets its own stored flag, on by default; a type
        // equal to an existing key replaces that entry, since HashMap.put overwrites.
        for (String sideBetType : getSideBetTypes()) {
            map.put(sideBetType, new SettingsProperty(sideBetType, true));
        }

        return map;
    }

    protected String[] getSideBetTypes() {
        RulesConfig rulesConfig = (RulesConfig) BjGame.config().getConfigItem("rules");

        return rulesConfig.getSideBetTypes();
    }

    public void addItemListener(String item, InvalidationListener<BooleanProperty> listener){
        BooleanProperty property = getProperty(item);
        property.addListener(listener);
        // Fires the listener once right away so it starts from the current value instead of
        // waiting for the first change.
        listener.invalidated(property);
    }

    public BooleanProperty getProperty(String item){
        return propsMap.get(item);
    }

    public boolean getItemValue(String item){
        // An unknown item has no map entry, so this throws NullPointerException; setItemValue
        // behaves the same way.
        return propsMap.get(item).getValue();
    }

    public void setItemValue(String item, boolean value){
        propsMap.get(item).setValue(value);
    }

    public Map<String, BooleanProperty> getPropertiesMap() {
        return propsMap;
    }

    protected class SettingsProperty extends BooleanProperty {

        private final String key;
        private final boolean defValue;

        public SettingsProperty(String key, boolean defValue) {
            this.key = "_" + key;
            this.defValue = defValue;
            restore();
        }

        public void restore() {
            String value = getSetting(key);
            // A missing setting falls back to the default; any stored text other than "true" (case
            // ignored) reads as false, e.g. left_hand is read from "_left_hand".
            setValue(value != null ? Boolean.valueOf(value) : defValue );
        }

        @Override
        public void invalidate() {
            super.invalidate();
            // Writes the value back on every invalidation, so a later restore reads the latest
            // change.
            setSetting(key, String.valueOf(getValue()));
        }
    }
}
