/*
 * Extends AbstractCasinoGameInfo with a single configuration payload kept as raw JSON text, which
 * this class never parses.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class BralevoAnalyticsConfInfo extends AbstractCasinoGameInfo {

    private String configJson;

    public String getConfigJson() {
        return configJson;
    }

    public void setConfigJson(String configJson) {
        this.configJson = configJson;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        final StringBuilder sb = new StringBuilder("BralevoAnalyticsConfInfo{");
        // The JSON is placed between single quotes unchanged, so quotes inside it are not escaped,
        // and a null value prints as 'null'.
        sb.append("configJson='").append(configJson).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
