/*
 * Fetches the player's broken games from the network, keeps the result in a single-entry cache and
 * turns the raw game codes into a capped list with a forced-restore flag. The fetch runs through
 * the middle layer's network manager. The code processing applies regulation config and the lobby
 * game repository. It also closes game window sessions whose ids are kept in game preferences,
 * removing each id once its session is killed, and holds the real/demo mode flag.
 */
package com.bralevo.middle.userservice.game

import com.bralevo.casino.client.game.proxy.api.IGameService
import com.bralevo.casino.common.types.game.response.BrokenGamesListInfo
import com.bralevo.casino.gateway.game.messages.BrokenGamesListResponse
import com.bralevo.core.messages.api.ResponseMessage
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.userservice.BrokenGames
import com.bralevo.middle.userservice.BrokenGamesInfo
import com.bralevo.middle.userservice.NoBrokenGames
import com.bralevo.middle.userservice.NotInitialized
import com.bralevo.unified.commons.GamePreferences
import com.bralevo.unified.commons.game.user.UserGameService
import rx.Single

class UserGameServiceImpl(internal val middleLayer: MiddleLayer,
                          private val gamePreferences: GamePreferences) : UserGameService {

    private val maxNumberOfGamesToShow: Int = 4
    /**
     * NotInitialized means the next read must hit the network. Only a successful fetch replaces
     * it.
     */
    internal var brokenGameCache: BrokenGamesInfo = NotInitialized

    override val brokenGames: Single<BrokenGamesInfo> get() = getBrokenGames(forceUpdate = false)

    /**
     * With forceUpdate the cache is cleared first, so a fetch that then fails still leaves it
     * NotInitialized.
     */
    override fun getBrokenGames(forceUpdate: Boolean): Single<BrokenGamesInfo> {
        if (forceUpdate) {
            brokenGameCache = NotInitialized
        }

        return if (brokenGameCache is NotInitialized || forceUpdate)
            // defer delays the network call until subscription, so each subscriber to a fresh
            // Single triggers its own request.
            Single.defer<BrokenGamesInfo> {
                middleLayer.network.networkManager.apiCall<BrokenGamesListResponse, ResponseMessage>(BrokenGamesListResponse::class.java, null)
                        { gameService.getBrokenGames(null) }
                        .map { processBrokenGamesInfo(it.data) }
                        .map {
                            brokenGameCache = it
                            brokenGameCache
                        }
                        .onErrorReturn { NotInitialized }
            }
        else
            Single.just(brokenGameCache)
    }

    internal fun processBrokenGamesInfo(brokenGamesInfo: BrokenGamesListInfo): BrokenGamesInfo = brokenGamesInfo
            .run {
                // Missing broken-game config means no forced restore and a threshold of 0.
                val isForceEnabled = middleLayer.repository.regulationConfig.brokenGameConfig?.forceRestoreEnabled ?: false
                val threshold = middleLayer.repository.regulationConfig.brokenGameConfig?.threshold ?: 0
                // Duplicates are dropped before codes are swapped for their replacement codes.
                // Codes with no lobby game are then discarded.
                brokenGames
                        .toSet()
                        .map { code ->
                            middleLayer.repository.regulationConfig.brokenGameConfig?.replacementCodesForRestore?.get(code) ?: code
                        }
                        .filter { code ->
                            middleLayer.gamesRepository.getLobbyGame(code) != null
                        }
                        .let {
                            // The total counts all surviving games, not just the shown ones. With
                            // 6 games, threshold 5 and force enabled, 4 are shown and isForce is
                            // true.
                            val totalGames = it.size
                            val games = it.take(maxNumberOfGamesToShow)
                            val isForce = isForceEnabled && totalGames >= threshold
                            if (games.isNotEmpty())
                                BrokenGames(games, isForce)
                            else
                                NoBrokenGames
                        }
            }

    /**
     * An empty id map skips the network entirely. Each entry is killed, then its id is removed.
     */
    override fun killAllWindowSessions() = gamePreferences.getWindowSessionIds().takeIf { it.isNotEmpty() }?.run {
        gameService.run {
            forEach {
                killGameWindowSession(
                        it.key,
                        it.value
                )
                gamePreferences.removeWindowSessionId(it.key)
            }
        }
    } ?: Unit

    /**
     * Nothing is called when no window id is stored for gameId.
     */
    override fun killWindowSession(gameId: String) = gamePreferences.getWindowSessionIds()[gameId]?.let { windowId ->
        gameService.run {
            killGameWindowSession(
                    gameId,
                    windowId
            )
            gamePreferences.removeWindowSessionId(gameId)
        }
    } ?: Unit

    override var isRealMode = false
        private set

    override fun setGameMode(isRealMode: Boolean) {
        this.isRealMode = isRealMode
    }

    /**
     * Looked up from the network manager on every access rather than stored.
     */
    internal val gameService: IGameService
        get() = middleLayer.network.networkManager.getServiceImplementation(IGameService::class.java) as IGameService
}
