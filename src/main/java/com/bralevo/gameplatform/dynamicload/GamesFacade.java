/*
 * Maps a game id to the folder that holds that game's assets.
 */
package com.bralevo.gameplatform.dynamicload;

import java.io.File;

public interface GamesFacade {
    String GAMELIST_MODULE_ID = "gamelistmodule";

    File getGameAssetsDir(String gameId);
}
