/*
 * Signals that the game has finished loading; execute calls onGameReady and carries no data.
 */
package com.bralevo.unified.html.platform.model;

import com.bralevo.unified.html.platform.ClientPlatform;

public class OnGameReady extends Message {

    public OnGameReady(long id) {
        super(id);
    }

    @Override
    public void execute(ClientPlatform clientPlatform) {
        clientPlatform.onGameReady();
    }
}
