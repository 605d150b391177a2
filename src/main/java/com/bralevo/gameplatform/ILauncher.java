/*
 * Declares two launch entry points that take the current activity, a launch Bundle, and the game
 * id and name. Only startGame takes a real-mode flag; switchGame carries no mode.
 */
package com.bralevo.gameplatform;

import android.app.Activity;
import android.os.Bundle;

/**
 * Interface for starting and switching games
 */

public interface ILauncher {
    void startGame(Activity currentActivity,
                   Bundle launchConf,
                   String gameId,
                   String gameName,
                   boolean realMode);

    void switchGame(Activity currentActivity,
                    Bundle launchConf,
                    String gameId,
                    String gameName);
}
