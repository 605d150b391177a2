/*
 * Adapts live games to the GameWrapper contract, with nothing stored on the device. startGame
 * sends an analytics event and then delegates the launch to the shared MultipleGamesPlatform.
 * createDownloadInfo and onGameUpdateDownloaded treat every game as already Installed. Demo mode
 * is refused, and every file, asset and cleanup hook returns null, false or an empty result.
 */
package com.bralevo.game.web

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.bralevo.game.GameWrapper
import com.bralevo.game.download.GameDownloadInfo
import com.bralevo.game.download.GameDownloadInfoProvider
import com.bralevo.game.download.GameState
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.analytics.SimpleTracker
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.model.GameEngine
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.multiple.MultipleGamesPlatform
import java.io.File
import rx.Single

class LiveGameWrapper: GameWrapper {

    /**
     * Only real-money launches are intended for live games; this reports demo mode as unsupported.
     */
    override fun isDemoModeSupported(): Boolean {
        return false
    }

    override fun isSupportGameUpdates(): Boolean {
        return false
    }

    override fun isQuickSwitchSupported(): Boolean {
        return false
    }

    /**
     * A new empty Single is returned on each call, so no live game is ever reported as downloaded.
     */
    override fun getObserveDownloadedGames(): Single<List<String>> = Single.just(arrayListOf())

    override fun getGameType(): String {
        return "live"
    }

    override fun getEngineType(): Int {
        return GameEngine.LIVE_GAME_TYPE
    }

    /**
     * The analytics event is sent first, then the platform starts the game. A lobby tracker that
     * isn't a SimpleTracker makes the cast throw, and the game is not launched.
     */
    override fun startGame(activity: Activity, launchGameParams: LaunchGameParams) {
        val platform = MultipleGamesPlatform.get()
        trackGameStartEvent(platform.lobby.analytics as SimpleTracker, launchGameParams.gameInfo, launchGameParams.isRealMode)
        platform.startGame(activity, launchGameParams)
    }

    /**
     * With gameInfo null nothing is sent. Otherwise id must be non-null for the !!. For example,
     * isRealMode = false sends "game_start_live_play_for_fun".
     */
    private fun trackGameStartEvent(analyticsTracker: SimpleTracker, gameInfo: LobbyGameInfo?, isRealMode: Boolean) {
        gameInfo?.run {
            val eventAction = if (isRealMode) "game_start_live_play_for_real" else "game_start_live_play_for_fun"
            analyticsTracker.sendEvent(Events.gameEvent(eventAction, name, id!!))
        }
    }

    override fun createDownloadInfo(gameInfo: GameInfo): GameDownloadInfo {
        // The download info is built for this game's id with the live engine type. Its filler
        // skips the package check and always sets Installed.
        return GameDownloadInfoProvider.get().createGameDownloadInfo(gameInfo.id, getEngineType(), object : GameDownloadInfoProvider.DownloadInfoFiller() {
            override fun fillImpl(info: GameDownloadInfo, packages: List<String>?) {
                info.state = GameState.Installed
            }
        })
    }

    override fun prepareForDownloading(gameInfo: GameInfo, installedPackageList: List<String>?) {
        // do nothing
    }

    /**
     * The update result is Installed regardless of the packages passed.
     */
    override fun onGameUpdateDownloaded(gameInfo: GameInfo, installedPackageList: List<String>): GameState {
        return GameState.Installed
    }


    override fun gameCanBeRemoved() = false

    override fun isGameSupported(gameInfo: GameInfo) = true

    /**
     * There are no local files, so the icon URI and the game directory are null.
     */
    override fun createLoadingIconUri(context: Context, gameInfo: GameInfo): Uri? {
        return null
    }

    override fun getDownloadedGameDirectory(gameInfo: GameInfo): File? {
        return null
    }

    /**
     * The false and empty values tell callers that there are no bundled assets to copy and no
     * previous-build games to remove.
     */
    override fun hasNotCopiedFromAssetsGames(context: Context): Boolean {
        return false
    }

    override fun copyGamesFromAssets(context: Context): Map<String, List<File>> {
        return hashMapOf()
    }

    override fun hasGamesFromPreviousBuilds(): Boolean {
        return false
    }

    override fun removeGamesFromPreviousBuilds(): List<String> {
        return arrayListOf()
    }


}
