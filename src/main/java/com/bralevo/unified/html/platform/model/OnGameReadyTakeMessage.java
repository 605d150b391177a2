/*
 * A second readiness signal with its own ID; execute calls onGameReadyTakeMessage and carries no
 * data.
 */
package com.bralevo.unified.html.platform.model;

import com.bralevo.unified.html.platform.ClientPlatform;

public class OnGameReadyTakeMessage extends Message {
    public OnGameReadyTakeMessage(long id) {
        super(id);
    }

    @Override
    public void execute(ClientPlatform clientPlatform) {
        clientPlatform.onGameReadyTakeMessage();
    }
}
