/*
 * Keeps four boolean user settings, each a bindable property. In setup, each property loads its
 * value from the stored settings and falls back to a default from the game config. Whenever a
 * property is invalidated, it writes itself back as the string true or false.
 */
package com.bralevo.ngm.games.common.table.roulette.model;

import com.bralevo.ngm.games.common.core.model.Settings;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.utils.binding.properties.BooleanProperty;

import java.util.Map;

public class RouletteSettings extends Settings {

    /**
     * Must stay declared above the SettingsProperty fields: field initializers run in order, and
     * each single-argument SettingsProperty constructor reads this map through getDefValue.
     */
    private final Map<String, Object> defValuesMap = RouletteGame.config().getSettingsValuesMap();

    private final SettingsProperty leftHand = new SettingsProperty("_left_hand");
    private final SettingsProperty autoReturnToTableView = new SettingsProperty("_auto_return_to_table");
    private final SettingsProperty disableWheelAutoZoom = new SettingsProperty("_disable_wheel_auto_zoom");
    private final SettingsProperty disableAmbientSound = new SettingsProperty("_disable_ambient_sound");

    protected boolean getDefValue(String key) {
        // A missing key gives false; a value that is not a Boolean throws ClassCastException from
        // the cast.
        Boolean value = (Boolean) defValuesMap.get(key);
        return value != null ? value : false;
    }

    @Override
    public void setup() {
        // Until setup runs, the properties have not read the stored values.
        super.setup();
        leftHand.setup();
        autoReturnToTableView.setup();
        disableWheelAutoZoom.setup();
        disableAmbientSound.setup();
    }

    //left hand

    public boolean isLeftHand() {
        return leftHand.getValue();
    }

    public void setLeftHand(boolean value) {
        leftHand.setValue(value);
    }

    public BooleanProperty getLeftHandProperty() {
        return leftHand;
    }

    //auto return

    public boolean isAutoReturnToTable() {
        return autoReturnToTableView.getValue();
    }

    public void setAutoReturnToTable(boolean value) {
        autoReturnToTableView.setValue(value);
    }

    public BooleanProperty getAutoReturnToTableProperty() {
        return autoReturnToTableView;
    }

    //disable wheel auto zoom

    public boolean isDisableWheelAutoZoom() {
        return disableWheelAutoZoom.getValue();
    }

    public void setDisableWheelAutoZoom(boolean value) {
        disableWheelAutoZoom.setValue(value);
    }

    public BooleanProperty getDisableWheelAutoZoomProperty() {
        return disableWheelAutoZoom;
    }

    //disable ambient sound

    public boolean isDisableAmbientSound() {
        return disableAmbientSound.getValue();
    }

    public void setDisableAmbientSound(boolean value) {
        disableAmbientSound.setValue(value);
    }

    public BooleanProperty getDisableAmbientSound() {
        return disableAmbientSound;
    }

    /**
     * Returns defValue only when nothing is stored under key; an empty stored string is returned
     * as is.
     */
    protected String getSetting(String key, String defValue) {
        String storedValue = getSetting(key);
        return storedValue != null ? storedValue : defValue;
    }

    protected class SettingsProperty extends BooleanProperty {

        private final String key;
        private final boolean defValue;

        /**
         * The default is fixed here and used only when setup finds no stored value.
         */
        public SettingsProperty(String key, boolean defValue) {
            this.key = key;
            this.defValue = defValue;
        }

        public SettingsProperty(String key) {
            this(key, RouletteSettings.this.getDefValue(key));
        }

        public void setup() {
            String value = RouletteSettings.this.getSetting(key);
            if (value == null) {
                // Boolean.valueOf is true only for the text true in any letter case, so a stored
                // value such as yes or 1 loads as false.
                value = String.valueOf(defValue);
            }
            setValue(Boolean.valueOf(value));
        }

        @Override
        protected void invalidate() {
            super.invalidate();
            // Each invalidation writes the current value under key as true or false.
            RouletteSettings.this.setSetting(key, String.valueOf(getValue()));
        }
    }

}
