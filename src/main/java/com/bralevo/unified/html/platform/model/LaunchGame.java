/*
 * Asks the platform to launch a game; execute passes the game field's raw string to onLaunchGame
 * unchanged.
 */
package com.bralevo.unified.html.platform.model;

import com.bralevo.unified.html.platform.ClientPlatform;

public class LaunchGame extends Message {
    public LaunchGame(long id) {
        super(id);
    }

    private String game;

    @Override
    public void execute(final ClientPlatform clientPlatform) {
        clientPlatform.onLaunchGame(game);
    }
}
