/*
 * Adapts the NGM engine to GameWrapper by delegating storage, launching and file lists to the
 * NCGamePlatform and MultipleGamesPlatform singletons. Downloads run in stages chosen by the
 * GameDownloadInfo state. A plain download fills the full file map, CheckingUpdate fetches only
 * the files needed to decide on an update, and WaitingForUpdate or Updating fetch update files for
 * the installed packages. After each download, onGameUpdateDownloaded moves the state on, so it
 * and prepareForDownloading are used in turn. Three filler objects wrap the private fill methods,
 * and the plain-download one is also given to the provider when a GameDownloadInfo is created.
 */
package com.bralevo.game.ngm

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.bralevo.game.GameWrapper
import com.bralevo.game.download.GameDownloadInfo
import com.bralevo.game.download.GameDownloadInfoProvider
import com.bralevo.game.download.GameState
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.model.GameEngine
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.multiple.MultipleGamesPlatform
import com.bralevo.unified.utils.Logger
import java.io.File
import java.io.IOException
import rx.Single

class NGMGamesWrapper : GameWrapper {
    override fun isDemoModeSupported() = true
    override fun isSupportGameUpdates()= true
    override fun isQuickSwitchSupported() = true

    override fun getObserveDownloadedGames(): Single<List<String>> = NCGamePlatform.get().downloadedGames

    override fun getGameType(): String = "ngm"
    override fun getEngineType(): Int = GameEngine.NGM_GAME_TYPE

    override fun startGame(activity: Activity, launchGameParams: LaunchGameParams) {
        MultipleGamesPlatform.get().startGame(activity, launchGameParams)
    }

    /**
     * Every call asks the provider for a download info and marks non-required files as skippable.
     * prepareForDownloading and onGameUpdateDownloaded both start here to read the current state.
     */
    override fun createDownloadInfo(gameInfo: GameInfo): GameDownloadInfo =
        GameDownloadInfoProvider.get().createGameDownloadInfo(gameInfo.id, GameEngine.NGM_GAME_TYPE, downloadFiller).apply {
            setNotRequiredFilesCanBeSkipped(true)
        }

    override fun prepareForDownloading(gameInfo: GameInfo, installedPackageList: List<String>?) {
        val downloadInfo = createDownloadInfo(gameInfo)
        Logger.d("UPDATE TAG", "[prepareForDownloading] $downloadInfo")
        // CheckingUpdate fills the check-only files without zip support. WaitingForUpdate and
        // Updating fill update files from installedPackageList. Any other state, including a fresh
        // download, fills the full download with zip support.
        when(downloadInfo.state) {
            GameState.CheckingUpdate -> checkingUpdateFiller.fill(downloadInfo)
            GameState.WaitingForUpdate, GameState.Updating -> updatingFiller.fill(downloadInfo, installedPackageList)
            else -> downloadFiller.fill(downloadInfo)
        }
    }

    override fun onGameUpdateDownloaded(gameInfo: GameInfo, installedPackageList: List<String>): GameState {
        val downloadInfo = createDownloadInfo(gameInfo)
        // The state read here is the one that was just downloaded for. For example, CheckingUpdate
        // leads to onModuleFileDownloaded, which may return WaitingForUpdate so that the next
        // prepareForDownloading fills update files.
        return when (downloadInfo.state) {
            GameState.CheckingUpdate -> onModuleFileDownloaded(gameInfo, installedPackageList)
            GameState.WaitingForUpdate, GameState.Updating -> {
                onUpdateFilesDownloaded(gameInfo)
                // Update files are finalized on the platform before the game is reported
                // installed.
                GameState.Installed
            }
            else -> GameState.Installed
        }
    }

    override fun createLoadingIconUri(context: Context, gameInfo: GameInfo): Uri? {
        //Does not need loading icon for NGM games.
        return null
    }

    override fun getDownloadedGameDirectory(gameInfo: GameInfo): File? {
        return NCGamePlatform.get().getGameDestinationDirectory(gameInfo.id)
    }

    override fun gameCanBeRemoved() = true

    override fun isGameSupported(gameInfo: GameInfo) = true

    private fun fillForDownload(downloadInfo: GameDownloadInfo) {
        val downloadFiles = NCGamePlatform.get().createDownloadFilesMap(downloadInfo.id)
        downloadInfo.setDownloadFiles(downloadFiles)
        downloadInfo.setZipSupport(true)
    }

    private fun fillForCheckingUpdate(downloadInfo: GameDownloadInfo) {
        val downloadFiles = NCGamePlatform.get().createCheckingUpdateFilesMap(downloadInfo.id)
        downloadInfo.setDownloadFiles(downloadFiles)
        downloadInfo.setZipSupport(false)
    }

    private fun fillForUpdate(downloadInfo: GameDownloadInfo, installedPackageList: List<String>?) {
        try {
            val downloadFiles = NCGamePlatform.get().createUpdateFilesMap(downloadInfo.id, installedPackageList)
            downloadInfo.setDownloadFiles(downloadFiles)
            downloadInfo.setZipSupport(true)
        } catch (e: IOException) {
            // The IOException does not propagate: the info is marked Failed, and its file map and
            // zip flag are left as they were.
            downloadInfo.state = GameState.Failed
        }
    }

    private fun onModuleFileDownloaded(gameInfo: GameInfo, installedPackageList: List<String>): GameState {
        return try {
            val filesToUpdate = NCGamePlatform.get().prepareForUpdate(gameInfo.id, installedPackageList)
            // With an empty list the update is finalized at once and the game reports Installed;
            // otherwise it waits for the listed files to be downloaded.
            if (filesToUpdate.isEmpty()) {
                onUpdateFilesDownloaded(gameInfo)
                GameState.Installed
            } else {
                GameState.WaitingForUpdate
            }
        } catch (exception: IOException) {
            // IO errors during preparation are printed and reported as Failed instead of being
            // thrown.
            exception.printStackTrace()
            GameState.Failed
        }
    }

    private fun onUpdateFilesDownloaded(gameInfo: GameInfo) {
        NCGamePlatform.get().onUpdateFilesDownloaded(gameInfo.id)
    }

    override fun hasNotCopiedFromAssetsGames(context: Context): Boolean {
        return NCGamePlatform.get().hasNotCopiedGames()
    }

    override fun copyGamesFromAssets(context: Context): Map<String, List<File>> {
        return NCGamePlatform.get().copyGamesFromAssets()
    }

    override fun hasGamesFromPreviousBuilds(): Boolean {
        return NCGamePlatform.get().hasGamesFromPreviousBuilds()
    }

    override fun removeGamesFromPreviousBuilds(): List<String> {
        return NCGamePlatform.get().removeGamesFromPreviousBuilds()
    }

    /**
     * These fillers are fields set at construction that just forward to the private fill methods;
     * only the update filler's method uses the installed-package list.
     */
    private val downloadFiller = object : GameDownloadInfoProvider.DownloadInfoFiller() {
        override fun fillImpl(downloadInfo: GameDownloadInfo, installedPackageList: List<String>?) {
            fillForDownload(downloadInfo)
        }
    }

    private val checkingUpdateFiller = object : GameDownloadInfoProvider.DownloadInfoFiller() {
        override fun fillImpl(downloadInfo: GameDownloadInfo, installedPackageList: List<String>?) {
            fillForCheckingUpdate(downloadInfo)
        }
    }

    private val updatingFiller = object : GameDownloadInfoProvider.DownloadInfoFiller() {
        override fun fillImpl(downloadInfo: GameDownloadInfo, installedPackageList: List<String>?) {
            fillForUpdate(downloadInfo, installedPackageList)
        }
    }
}
