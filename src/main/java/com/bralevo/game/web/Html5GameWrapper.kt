/*
 * Adapts HTML5 games to the GameWrapper contract without any local files. startGame sends an
 * analytics event and then hands the launch to the shared MultipleGamesPlatform.
 * createDownloadInfo and onGameUpdateDownloaded report every game as Installed, so no download
 * step happens. The asset-copy, directory, icon and cleanup hooks all answer that nothing exists.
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

class Html5GameWrapper: GameWrapper {

    // Stored only; getObserveDownloadedGames always reports no downloaded games
    private var downloadedGames: Single<List<String>> = Single.just(arrayListOf())

    /**
     * Demo ("play for fun") launches are allowed here, unlike in LiveGameWrapper.
     */
    override fun isDemoModeSupported() = true
    override fun isSupportGameUpdates(): Boolean {
        return false
    }

    override fun isQuickSwitchSupported(): Boolean {
        return false
    }

    fun setObserveDownloadedGames(observeDownloadedGames: Single<List<String>>) {
        downloadedGames = observeDownloadedGames
    }

    override fun getObserveDownloadedGames(): Single<List<String>> = Single.just(arrayListOf())

    override fun getGameType(): String {
        return "html"
    }

    override fun getEngineType(): Int {
        return GameEngine.HTML5_GAME_TYPE
    }

    /**
     * Tracking runs before the launch, so the event is sent even if platform.startGame then fails.
     * The lobby analytics must be a SimpleTracker, or the cast throws before anything is launched.
     */
    override fun startGame(activity: Activity, launchGameParams: LaunchGameParams) {
        val platform = MultipleGamesPlatform.get()
        trackGameStartEvent(platform.lobby.analytics as SimpleTracker, launchGameParams.gameInfo, launchGameParams.isRealMode)
        platform.startGame(activity, launchGameParams)
    }

    /**
     * A null gameInfo skips tracking silently. A non-null one must carry a non-null id, or the !!
     * throws. For example, isRealMode = true sends "game_start_html5_play_for_real" with the
     * game's name and id.
     */
    private fun trackGameStartEvent(analyticsTracker: SimpleTracker, gameInfo: LobbyGameInfo?, isRealMode: Boolean) {
        gameInfo?.run {
            val eventAction = if (isRealMode) "game_start_html5_play_for_real" else "game_start_html5_play_for_fun"
            analyticsTracker.sendEvent(Events.gameEvent(eventAction, name, id!!))
        }
    }

    override fun createDownloadInfo(gameInfo: GameInfo): GameDownloadInfo {
        // The filler ignores the packages list and forces the Installed state, whatever is or
        // isn't on the device.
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
     * The installed package list isn't consulted; the result is Installed in every case.
     */
    override fun onGameUpdateDownloaded(gameInfo: GameInfo, installedPackageList: List<String>): GameState {
        return GameState.Installed
    }


    override fun gameCanBeRemoved() = false

    override fun isGameSupported(gameInfo: GameInfo) = true

    /**
     * There is no stored game content, so there is no loading icon URI or game directory to
     * return.
     */
    override fun createLoadingIconUri(context: Context, gameInfo: GameInfo): Uri? {
        return null
    }

    override fun getDownloadedGameDirectory(gameInfo: GameInfo): File? {
        return null
    }

    /**
     * The false and empty results tell asset-copy and previous-build cleanup callers that there is
     * nothing to copy or delete.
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
