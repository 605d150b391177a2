/*
 * Carries the game's busy flag and forwards it to onGameBusy when executed.
 */
package com.bralevo.unified.html.platform.model;

import com.google.gson.annotations.SerializedName;
import com.bralevo.unified.html.platform.ClientPlatform;

public class BusyStateMessage extends Message {

    public BusyStateMessage(long id) {
        super(id);
    }

    /**
     * The JSON key is busy, not isBusy; a message without it leaves the flag false.
     */
    @SerializedName("busy")
    private boolean isBusy;

    @Override
    public void execute(final ClientPlatform clientPlatform) {
        clientPlatform.onGameBusy(isBusy);
    }
}
