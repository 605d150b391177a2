/*
 * Adds two persisted table preferences, dealer voice and table color, to the base settings. Each
 * is a bindable property whose invalidate writes its value as a string under its own storage key,
 * so any change is stored at once. setup reads both keys back and falls back to true and "green"
 * when a key is absent; assigning the values there also passes them through the same saving hooks.
 */
package com.bralevo.ngm.games.common.table.model;

import com.bralevo.ngm.games.common.core.model.Settings;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.StringProperty;

public class TableSettings extends Settings {

    private interface StorageKey {
        String DEALER_VOICE = "_dealer_voice";
        String TABLE_COLOR = "_table_color";
    }

    /**
     * Default true. Each invalidation stores the text "true" or "false" under the dealer voice
     * key.
     */
    private BooleanProperty dealerVoice = new BooleanProperty(true) {
        @Override
        protected void invalidate() {
            super.invalidate();
            setSetting(StorageKey.DEALER_VOICE, String.valueOf(isDealerVoice()));
        }
    };

    /**
     * Each invalidation stores the color through String.valueOf, so a null color is written as the
     * text "null".
     */
    private StringProperty tableColor = new StringProperty() {
        @Override
        protected void invalidate() {
            super.invalidate();
            setSetting(StorageKey.TABLE_COLOR, String.valueOf(getTableColor()));
        }
    };

    @Override
    public void setup() {
        super.setup();

        String dealerVoiceParam = getSetting(StorageKey.DEALER_VOICE);
        // Boolean.valueOf yields true only for "true", ignoring case, so any other stored text
        // turns the voice off. A missing key leaves it on.
        dealerVoice.setValue(dealerVoiceParam != null ? Boolean.valueOf(dealerVoiceParam) : true);
        String tableColorParam = getSetting(StorageKey.TABLE_COLOR);
        // A missing key gives "green"; any stored text, even an empty one, is used as it is.
        tableColor.setValue(tableColorParam != null? tableColorParam : "green");
    }

    public boolean isDealerVoice() {
        return dealerVoice.getValue();
    }

    public void setDealerVoice(boolean dealerVoice) {
        this.dealerVoice.setValue(dealerVoice);
    }

    public BooleanProperty getDealerVoiceProperty() {
        return dealerVoice;
    }

    public String getTableColor() {
        return tableColor.getValue();
    }

    public void setTableColor(String tableColor) {
        this.tableColor.setValue(tableColor);
    }

    public StringProperty getTableColorProperty() {
        return tableColor;
    }

}
