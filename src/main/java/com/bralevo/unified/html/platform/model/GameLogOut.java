/*
 * Signals that the game logged the user out; execute calls onGameLogOut and carries no data.
 */
package com.bralevo.unified.html.platform.model;

import com.bralevo.unified.html.platform.ClientPlatform;

public class GameLogOut extends Message {

    public GameLogOut(long id) {
        super(id);
    }

    @Override
    public void execute(ClientPlatform clientPlatform) {
        clientPlatform.onGameLogOut();
    }
}
