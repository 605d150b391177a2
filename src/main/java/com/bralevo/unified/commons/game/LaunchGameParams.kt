/*
 * Holds the parameters for launching a game. It can be filled through named constructor arguments,
 * through chained setters that each return the same instance, or from an Intent. fromIntent reads
 * only the game id, the real-mode flag and the broken-game-check flag, and every other field keeps
 * its default.
 */
package com.bralevo.unified.commons.game

import android.content.Intent
import android.os.Bundle
import com.bralevo.unified.commons.model.LobbyGameInfo

data class LaunchGameParams(
    var gameId: String? = null,
    var gameInfo: LobbyGameInfo? = null,
    var isRealMode: Boolean = true,
    var options: Bundle? = null,
    var brandName: String = "",
    var multipleGamesEnabled: Boolean = false,
    var skipBrokenGameCheck: Boolean = false,
    var analyticsParams: Map<String, String> = mapOf(),
    var isGameSwitch: Boolean = false,
    var gameTour: GameTourModel? = null
) {
    companion object {
        const val GAME_ID = "gameID"
        const val REAL_MODE = "realMode"
        const val SKIP_BROKEN_GAME_CHECK = "SKIP_BROKEN_GAME_CHECK_KEY"

        fun fromIntent(data: Intent?): LaunchGameParams =
            data?.let {
                val gameId = it.getStringExtra(GAME_ID)
                // Real mode defaults to false when the extra is absent, unlike the constructor
                // default of true, so a null Intent (which goes through LaunchGameParams()) ends
                // up in real mode while an Intent without the extra does not.
                val isRealMode = it.getBooleanExtra(REAL_MODE, false)
                val skipBrokenGameCheck = it.getBooleanExtra(SKIP_BROKEN_GAME_CHECK, false)

                LaunchGameParams(gameId = gameId, isRealMode = isRealMode, skipBrokenGameCheck = skipBrokenGameCheck)
            }
                ?: LaunchGameParams()
    }

    /**
     * Prefers the explicit id, then gameInfo's id, then an empty string, so it never returns null.
     */
    fun gameId(): String = gameId ?: gameInfo?.id ?: ""

    fun gameId(gameId: String?) = apply {
        this.gameId = gameId
    }

    fun gameInfo(gameInfo: LobbyGameInfo?) = apply {
        this.gameInfo = gameInfo
    }

    fun realMode(isRealMode: Boolean) = apply {
        this.isRealMode = isRealMode
    }

    fun options(options: Bundle?) = apply {
        this.options = options
    }

    fun brandName(brandName: String) = apply {
        this.brandName = brandName
    }

    fun multipleGamesEnabled(isEnabled: Boolean) = apply {
        this.multipleGamesEnabled = isEnabled
    }

    fun skipBrokenGameCheck(isSkip: Boolean) = apply {
        this.skipBrokenGameCheck = isSkip
    }

    fun analyticParams(analyticsParams: Map<String, String>?) = apply {
        // A null map leaves the current params in place instead of clearing them.
        if (analyticsParams != null) {
            this.analyticsParams = analyticsParams
        }
    }

    fun gameSwitch(isGameSwitch: Boolean) = apply {
        this.isGameSwitch = isGameSwitch
    }

    fun gameTour(gameTour: GameTourModel?) = apply {
        this.gameTour = gameTour
    }
}
