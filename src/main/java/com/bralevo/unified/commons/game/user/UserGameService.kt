/*
 * Contract for user game state: broken-games info as an Rx Single with optional forced refresh, a
 * real-play mode flag, and window-session teardown.
 */
package com.bralevo.unified.commons.game.user

import com.bralevo.middle.userservice.BrokenGamesInfo
import rx.Single

interface UserGameService {
    val brokenGames: Single<BrokenGamesInfo>
    fun getBrokenGames(forceUpdate: Boolean): Single<BrokenGamesInfo>
    fun setGameMode(isRealPlay: Boolean)
    fun killWindowSession(gameId: String)
    fun killAllWindowSessions()
    val isRealMode: Boolean
}
