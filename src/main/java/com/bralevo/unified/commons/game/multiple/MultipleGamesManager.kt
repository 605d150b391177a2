/*
 * Contract for reporting lobby games, handling open and close events per game ID, and streaming
 * whether multi-game mode has started.
 */
package com.bralevo.unified.commons.game.multiple

import com.bralevo.unified.commons.model.LobbyGameInfo
import rx.Observable

interface MultipleGamesManager {

    val isMultiGameStarted: Observable<Boolean>

    val availableGames: List<LobbyGameInfo>

    fun onMultipleGamesActivityStarted()

    fun onGameOpened(gameID: String)

    fun onGameClosed(gameID: String)

    fun isMultiGameSupported(gameId: String?): Boolean
}
