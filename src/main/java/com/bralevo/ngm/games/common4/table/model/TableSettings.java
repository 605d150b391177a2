/*
 * Holds two persistent settings, dealer voice and table color, as observable properties. Each
 * override of invalidate writes the new value to storage under its key. setup first runs the base
 * setup, then loads the stored values, using true for dealer voice and "green" for table color
 * when nothing is stored.
 */
package com.bralevo.ngm.games.common4.table.model;

import com.bralevo.ngm.games.common4.core.model.Settings;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.StringProperty;

public class TableSettings extends Settings {

    private interface StorageKey {
        String DEALER_VOICE = "_dealer_voice";
        String TABLE_COLOR = "_table_color";
    }

    /**
     * Starts true before setup loads the stored value.
     */
    private BooleanProperty dealerVoice = new BooleanProperty(true) {
        @Override
        protected void invalidate() {
            super.invalidate();
            setSetting(StorageKey.DEALER_VOICE, String.valueOf(isDealerVoice()));
        }
    };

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

        String dv = getSetting(StorageKey.DEALER_VOICE);
        // Boolean.valueOf returns true only for "true" in any letter case, so any other stored
        // text gives false, while a missing value gives true.
        dealerVoice.setValue(dv != null ? Boolean.valueOf(dv) : true);

        String tc = getSetting(StorageKey.TABLE_COLOR);
        // A stored color string is used as is, without being checked against known colors.
        tableColor.setValue(tc != null ? tc : "green");
    }

    public boolean isDealerVoice() {
        return dealerVoice.getValue();
    }

    public void setDealerVoice(boolean newDealerVoice) {
        dealerVoice.setValue(newDealerVoice);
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
