/*
 * Carries a player dialog notification as a raw JSON string, which this class stores and returns
 * without parsing.
 */
package com.bralevo.casino.common.types.game.common.notification;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class PlayerDialogInfo extends AbstractCasinoGameInfo {

    private String dialigInfoJson;

    /**
     * Notification info(JSON) object
     * @return the dialigInfoJson
     */
    public String getDialigInfoJson() {
        return dialigInfoJson;
    }

    /**
     * Sets the json object.
     * @param dialigInfoJson
     */
    public void setDialigInfoJson(String dialigInfoJson) {
        // Nothing here validates the value, so any string is accepted, including null or malformed
        // JSON.
        this.dialigInfoJson = dialigInfoJson;
    }


    @GwtIncompatible
    public String toString() {
        final StringBuilder sb = new StringBuilder("PlayerDialogInfo{");
        // Wraps the value in single quotes, so a null value prints as 'null' inside the quotes.
        sb.append("dialigInfoJson='").append(dialigInfoJson).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
