/*
 * Carries toaster notifications for the player as one JSON string, stored and returned as given.
 * The getter marks it optional, so null is an expected value.
 */
package com.bralevo.casino.common.types.game.common.notification;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class PlayerToasterDialogInfo extends AbstractCasinoGameInfo {

    private String dialogInfoJson;

    /**
     * Optional
     *
     * JSON object with toaster notifications.
     *
     * @return {@link #dialogInfoJson}
     */
    public String getDialogInfoJson() {
        return dialogInfoJson;
    }

    public void setDialogInfoJson(String dialogInfoJson) {
        // Nothing parses or checks the text here, so malformed JSON passes through unchanged.
        this.dialogInfoJson = dialogInfoJson;
    }

    @GwtIncompatible
    public String toString() {
        final StringBuilder sb = new StringBuilder("PlayerToasterDialogInfo{");
        // Quotes the value, so null renders as dialogInfoJson='null'.
        sb.append("dialogInfoJson='").append(dialogInfoJson).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
