/*
 * Starts a game by its id for real play, with string launch properties.
 */
package com.bralevo.unified.commons.game;

import java.util.Map;

public interface GameLauncher {
    void runGameForReal(String gameId, Map<String, String> properties);
}
