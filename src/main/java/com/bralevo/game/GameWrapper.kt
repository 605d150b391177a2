/*
 * Declares what one game engine must provide: capability flags, moving games shipped in assets or
 * left by earlier builds, launching, and the download and update steps driven through
 * GameDownloadInfo and GameState. NGMGamesWrapper implements it by delegating to platform
 * singletons.
 */
package com.bralevo.game

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.bralevo.game.download.GameDownloadInfo
import com.bralevo.game.download.GameState
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.model.GameInfo
import java.io.File
import rx.Single

interface GameWrapper {
    fun isDemoModeSupported() : Boolean
    fun isSupportGameUpdates() : Boolean
    fun isQuickSwitchSupported(): Boolean

    fun hasGamesFromPreviousBuilds(): Boolean
    fun removeGamesFromPreviousBuilds():  List<String>

    fun hasNotCopiedFromAssetsGames(context: Context): Boolean
    fun copyGamesFromAssets(context: Context): Map<String, List<File>>

    fun getObserveDownloadedGames(): Single<List<String>>

    fun startGame(activity: Activity, launchGameParams: LaunchGameParams)

    fun createDownloadInfo(gameInfo: GameInfo): GameDownloadInfo

    fun getGameType(): String

    fun getEngineType(): Int

    /**
     * installedPackageList may be null here, while onGameUpdateDownloaded takes a non-null list.
     */
    fun prepareForDownloading(gameInfo: GameInfo, installedPackageList: List<String>?)
    fun onGameUpdateDownloaded(gameInfo: GameInfo, installedPackageList: List<String>): GameState
    /**
     * Both methods may return null to report no icon or no directory.
     */
    fun createLoadingIconUri(context: Context, gameInfo: GameInfo): Uri?
    fun getDownloadedGameDirectory(gameInfo: GameInfo): File?

    fun gameCanBeRemoved(): Boolean
    fun isGameSupported(gameInfo: GameInfo): Boolean
}
