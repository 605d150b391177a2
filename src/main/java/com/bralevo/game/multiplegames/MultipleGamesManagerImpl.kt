/*
 * Tracks which games are open together on a multiple-games screen and publishes whether more than
 * one is open. Each open or close updates an in-memory list of ids and pushes size > 1 into a
 * BehaviorSubject that starts at false, and observers see only changes. The availability and
 * support checks filter the repository's lobby games by multi-game support.
 */
package com.bralevo.game.multiplegames

import android.content.Context
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.recentlyplayed.RecentlyPlayed
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.game.multiple.MultipleGamesManager
import com.bralevo.unified.commons.game.user.UserGameService
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.utils.Utils
import java.util.ArrayList
import java.util.Date
import rx.Observable
import rx.subjects.BehaviorSubject

class MultipleGamesManagerImpl (private val context: Context,
                                private val gamesRepository: GamesRepository,
                                private val recentlyPlayed: RecentlyPlayed,
                                private val userGameService: UserGameService)
    : MultipleGamesManager {

    /**
     * Holds the latest status and replays it to each new subscriber.
     */
    private val multiGameStatus: BehaviorSubject<Boolean> = BehaviorSubject.create(java.lang.Boolean.FALSE)

    /*
     * Emits true while more than one game is opened
     * */
    override val isMultiGameStarted: Observable<Boolean>
        get() = multiGameStatus.distinctUntilChanged()

    /**
     * This is a list, not a set. Opening the same id twice counts as two, and each close removes
     * one occurrence.
     */
    private val openedGames: MutableList<String> = ArrayList()

    /*
     * Gets games which support new game engine
     */
    override val availableGames: List<LobbyGameInfo> get() {
        // The filter runs for each lobby game, so an already opened game drops out until it is
        // closed.
        return gamesRepository.getLobbyGames(object : GamesRepository.Filter {
            override fun call(gameInfo: LobbyGameInfo?): Boolean {
              return Utils.hasGameMultiGameSupport(gameInfo) &&
                    !openedGames.contains(gameInfo?.id)
            }
        })
    }

    override fun isMultiGameSupported(gameId: String?): Boolean {
        //Right now new game engine is not supported for x-large screens
        return gameId?.takeIf {
                // takeIf gives null for a null id or an unsupported game, which makes the result
                // false. The screen-size check runs only for supported ids.
                Utils.hasGameMultiGameSupport(gamesRepository.getLobbyGame(it))
                } != null &&
                isDeviceSupportMultiGame()
    }

    /**
     * Only clears the list and emits nothing; the next open or close emits from the new count.
     */
    override fun onMultipleGamesActivityStarted() {
        openedGames.clear()
    }

    override fun onGameOpened(gameId: String) {
        userGameService.killWindowSession(gameId)
        openedGames.add(gameId)
        saveLastPlayedDate(gameId)
        // Example: opening A gives false, opening B gives true, and closing A gives false again.
        multiGameStatus.onNext(openedGames.size > 1)
    }

    override fun onGameClosed(gameId: String) {
        openedGames.remove(gameId)
        multiGameStatus.onNext(openedGames.size > 1)
    }

    private fun saveLastPlayedDate(gameId: String) {
        gamesRepository.getLobbyGame(gameId)?.let {
            recentlyPlayed.saveLastPlayedDate(it, Date())
        }
    }

    /*
     * Right now new game engine is not supported on x-large screens
     */
    private fun isDeviceSupportMultiGame(): Boolean {
        return !AndroidUtils.isXlargeScreen(context)
    }

}
