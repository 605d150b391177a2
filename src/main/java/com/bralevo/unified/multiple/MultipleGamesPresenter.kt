/*
 * Presents up to three games at once in three roles: a big layout, a right small one, and a left
 * small one that is used only when the third game is enabled. The model keeps layout indices per
 * role and swaps them when games change places, so bigLayout names whatever layout is maximized
 * now, while per-layout state comes from getLayoutState. Startup notifies the multiple-games
 * manager and, in real mode, asks for broken games before opening the pending game. Opening fills
 * the first free role and swaps it into the big one; closing clears the state and promotes a small
 * game or returns to the lobby. After each open or close, the games wheel and quick switch are
 * recomputed.
 */
package com.bralevo.unified.multiple

import com.bralevo.middle.userservice.BrokenGames
import com.bralevo.unified.commons.GamesLobbyInterface
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.model.GameEngine
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.multiple.MultipleGamesContract.LayoutState
import com.bralevo.unified.multiple.MultipleGamesContract.Model
import com.bralevo.unified.multiple.MultipleGamesContract.Presenter
import com.bralevo.unified.multiple.MultipleGamesContract.View

import rx.android.schedulers.AndroidSchedulers

public class MultipleGamesPresenter(private val view: View, private val model: Model, private val lobby: GamesLobbyInterface) : Presenter {

    override fun onCreate() {
        lobby.multipleGamesManager.onMultipleGamesActivityStarted()
        view.hideGamesWheel()
        checkBrokenGames()
    }

    override fun onResume() {}

    override fun onPause() {}


    /**
     * The broken-game request is made only in real mode and when the model does not say to skip
     * it; otherwise the pending game opens at once.
     */
    override fun checkBrokenGames() {
        if (model.isRealMode && !model.isSkipBrokenGameCheck) {
            askBrokenGames()
        } else {
            openGame(model.pendingGame, model.isRealMode)
        }
    }

    override fun processBrokenGameLater() {
        openGame(model.pendingGame, model.isRealMode)
        view.setLoadingView(false)
    }

    /**
     * An installed game opens in the next free role; otherwise its info screen is shown instead.
     */
    override fun resumeBrokenGame(gameId: String?) {
        if (lobby.isGameInstalled(gameId)) {
            openGame(lobby.getLobbyGameInfo(gameId), model.isRealMode)
            view.setLoadingView(false)
        } else {
            view.setLoadingView(false)
            view.openGameInfo(gameId)
        }
    }

    override fun onGameItemClicked(gameInfo: LobbyGameInfo?) {
        // The engine type is set on a new LobbyGameInfo built from the clicked one, so a picked
        // game always opens as HTML5.
        val htmlGameInfo = LobbyGameInfo(gameInfo)
        htmlGameInfo.engineType = GameEngine.HTML5_GAME_TYPE
        openGame(htmlGameInfo, model.isRealMode)
    }

    override fun onRightSmallGameClicked() {
        switchBigAndRight()
    }

    override fun onLeftSmallGameClicked() {
        switchBigAndLeft()
    }

    override fun onRightSmallGameCloseClicked() {
        // The close uses the index that currently holds the right small role, which changes after
        // every swap.
        closeGame(model.rightSmallLayout)
    }

    override fun onLeftSmallGameCloseClicked() {
        closeGame(model.leftSmallLayout)
    }

    override fun onFinishGame(layout: Int) {
        closeGame(layout)
    }

    /**
     * The autoplay flag belongs to the big game only; the wheel is re-evaluated only in real mode.
     */
    override fun onAutoPlayStarted() {
        model.bigLayoutState.isAutoPlayInProgress = true
        if (isMultiGameEnabled()) {
            updateGamesWheelVisibility()
        }
    }

    override fun onAutoPlayStopped() {
        model.bigLayoutState.isAutoPlayInProgress = false
        if (isMultiGameEnabled()) {
            updateGamesWheelVisibility()
        }
    }

    override fun onGameStateChanged(layout: Int, isBusy: Boolean) {
        // Busy state is stored for any layout, but the view is refreshed only for an opened small
        // layout.
        model.getLayoutState(layout).isGameBusy = isBusy
        if (model.isSmallLayout(layout) && model.getLayoutState(layout).isOpened) {
            view.updateGameState(layout, model.getLayoutState(layout))
        }
    }

    override fun onLaunchGameInNewScreen(params: LaunchGameParams) {
        view.launchGameInNewActivity(params)
    }

    override fun onLaunchGameInNewScreenConfirmed(params: LaunchGameParams) {
        view.launchGameInNewActivity(params)
    }

    /**
     * Unlike the role-picking openGame, this reuses the given layout without any swap; the old
     * game is reported closed and its state cleared first, so the manager and the native-game
     * check do not count it.
     */
    override fun onReplaceGame(gameInfo: LobbyGameInfo?, layout: Int, engineType: Int, isRealMode: Boolean) {
        val layoutState: LayoutState = model.getLayoutState(layout)
        if (layoutState.isOpened) {
            lobby.multipleGamesManager.onGameClosed(layoutState.gameId)
            view.closeGame(layout)
            layoutState.clearState()
        }
        val newGameInfo = LobbyGameInfo(gameInfo)
        newGameInfo.engineType = engineType
        openGame(layout, newGameInfo, isRealMode)
    }

    /**
     * After login, the lobby may no longer know some opened games; those are collected and closed.
     * For example, with two games open and both unknown, closeActivity is true, the message says
     * the screen will close, and the second closeGame reaches goToLobby. With no games open, 0 ==
     * 0 also makes closeActivity true, so switchGamesToLoginState is skipped.
     */
    override fun onLoggedIn() {
        model.isRealMode = true
        lobby.setGameMode(true)

        val numOfOpenedGames = getNumberOfOpenedGames()
        val unavailableGameLayouts = ArrayList<Int>()
        val closedGameNames = ArrayList<String>()

        for ((layoutIndex, layoutState) in model.layoutStates) {
            if (layoutState.isOpened) {
                val gameId = layoutState.gameId
                if (!isGameAvailable(gameId)) {
                    unavailableGameLayouts.add(layoutIndex)
                    closedGameNames.add(layoutState.gameName)
                }
            }
        }

        val closeActivity = numOfOpenedGames == unavailableGameLayouts.size
        if (unavailableGameLayouts.size > 0) {
            view.showGameUnavailableMessage(closedGameNames, closeActivity)
        }
        // Names are collected before this loop because closeGame clears each layout's state.
        for (layoutIndex in unavailableGameLayouts) {
            closeGame(layoutIndex)
        }

        if (!closeActivity) {
            view.switchGamesToLoginState()
        }
    }

    override fun getNumberOfOpenedGames(): Int {
        var count = 0
        for ((_, layoutState) in model.layoutStates) {
            if (layoutState.isOpened) {
                count++
            }
        }
        return count
    }

    private fun isGameAvailable(gameId: String?): Boolean {
        return lobby.getLobbyGameInfo(gameId) != null
    }

    /**
     * A second game needs the right small role to be free; a third also needs the feature enabled
     * and the left role free.
     */
    private fun canOpenOneMoreGame(): Boolean {
        return canOpenSecondGame() || canOpenThirdGame()
    }

    private fun canOpenSecondGame(): Boolean {
        return !model.rightSmallLayoutState.isOpened
    }

    private fun canOpenThirdGame(): Boolean {
        return model.isThirdGameEnabled && !model.leftSmallLayoutState.isOpened
    }

    override fun getAvailableGames(): List<LobbyGameInfo> {
        return lobby.multipleGamesManager.availableGames
    }


    /**
     * When the big role is free, the game stays there; in a small role, it is swapped into big, so
     * the newest game is maximized. If every usable role is taken, nothing opens and nothing is
     * reported.
     */
    private fun openGame(gameInfo: LobbyGameInfo, isRealMode: Boolean) {
        if (!model.bigLayoutState.isOpened) {
            openGame(model.bigLayout, gameInfo, isRealMode)
        } else if (!model.rightSmallLayoutState.isOpened) {
            openGame(model.rightSmallLayout, gameInfo, isRealMode)
            switchBigAndRight()
        } else if (!model.leftSmallLayoutState.isOpened) {
            if (model.isThirdGameEnabled) {
                openGame(model.leftSmallLayout, gameInfo, isRealMode)
                switchBigAndLeft()
            }
        }
    }

    /**
     * The state object is captured before the indices change, so it is the state of the game being
     * minimized. With big 0 and right 1, the swap leaves big 1 and right 0, and layout 0 is
     * redrawn with its own state.
     */
    private fun switchBigAndRight() {
        val layoutToMinimize: Int = model.bigLayout
        val layoutStateToMinimize: LayoutState? = model.bigLayoutState
        view.minimizeGameToRight(layoutToMinimize)
        view.maximizeGame(model.rightSmallLayout)
        model.bigLayout = model.rightSmallLayout
        model.rightSmallLayout = layoutToMinimize
        view.updateGameState(layoutToMinimize, layoutStateToMinimize)
    }

    private fun switchBigAndLeft() {
        val layoutToMinimize: Int = model.bigLayout
        val layoutStateToMinimize: LayoutState? = model.bigLayoutState
        view.minimizeGameToLeft(layoutToMinimize)
        view.maximizeGame(model.leftSmallLayout)
        model.bigLayout = model.leftSmallLayout
        model.leftSmallLayout = layoutToMinimize
        view.updateGameState(layoutToMinimize, layoutStateToMinimize)

    }

    /**
     * gameInfo.id must be non-null, or !! throws. The stored name comes from the lobby's record
     * for that id, not from gameInfo.
     */
    private fun openGame(layout: Int, gameInfo: LobbyGameInfo, isRealMode: Boolean) {
        lobby.multipleGamesManager.onGameOpened(gameInfo.id!!)
        view.setAvailableMultipleGames(getAvailableGames())

        model.getLayoutState(layout).isOpened = true
        model.getLayoutState(layout).gameId = gameInfo.id
        model.getLayoutState(layout).gameName = (lobby.getLobbyGameInfo(gameInfo.id)).name
        model.getLayoutState(layout).engine = gameInfo.engineType

        // The check runs after the layout is already marked opened, so a second native game throws
        // before view.openGame is called.
        checkNotTwoNativeGamesOpened()
        view.openGame(layout, gameInfo, isRealMode)
        updateGamesWheelVisibility()
        updateQuickSwitchVisibility()
    }

    private fun checkNotTwoNativeGamesOpened() {
        var nativeGamesCount = 0
        for ((_, layoutState) in model.layoutStates) {
            // engine type 2 is a native game
            if (layoutState.isOpened && layoutState.engine == GameEngine.NGM_GAME_TYPE) {
                nativeGamesCount++
            }
        }
        if (nativeGamesCount > 1) {
            throw IllegalStateException("Two Native games can't be opened simultaneously")
        }
    }


    private fun closeGame(layout: Int) {
        // The id is read before clearState wipes it. When the last game closes, only goToLobby
        // runs: the manager is not notified and the layout is not closed in the view.
        val gameId = model.getLayoutState(layout).gameId
        model.getLayoutState(layout).clearState()
        if (!isAnyGameOpened()) {
            view.goToLobby()
        } else {
            lobby.multipleGamesManager.onGameClosed(gameId)
            view.setAvailableMultipleGames(getAvailableGames())
            view.closeGame(layout)
            val bigClosed: Boolean = layout == model.bigLayout
            // When the big game closes, the left small game is promoted ahead of the right one.
            if (bigClosed && model.leftSmallLayoutState.isOpened) {
                switchBigAndLeft()
            } else if (bigClosed && model.rightSmallLayoutState.isOpened) {
                switchBigAndRight()
            }
            updateGamesWheelVisibility()
            updateQuickSwitchVisibility()
        }
    }

    private fun updateGamesWheelVisibility() {
        // The wheel shows only when the big game supports multiple games, a role is free and
        // autoplay is running on the big game.
        if (isMultiGameEnabledForCurrentGame() && canOpenOneMoreGame() && model.bigLayoutState.isAutoPlayInProgress) {
            view.showGamesWheel()
        } else {
            view.hideGamesWheel()
        }
    }

    private fun isMultiGameEnabledForCurrentGame(): Boolean {
        return lobby.multipleGamesManager.isMultiGameSupported(model.bigLayoutState.gameId)
    }

    private fun updateQuickSwitchVisibility() {
        // Quick switch is enabled only while zero or one game is open.
        view.setQuickSwitchEnabled(getNumberOfOpenedGames() <= 1)
    }

    private fun isAnyGameOpened(): Boolean {
        return getNumberOfOpenedGames() > 0
    }

    private fun isMultiGameEnabled(): Boolean {
        return model.isRealMode
    }

    private fun askBrokenGames() {
        view.setLoadingView(true)
        // Results arrive on the main thread. The dialog appears only for a BrokenGames result that
        // does not contain the pending game, and the loading view stays on until
        // processBrokenGameLater or resumeBrokenGame clears it. Any other result, or an error,
        // opens the pending game directly.
        lobby.userGameService.getBrokenGames(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ brokenGames ->
                    if (brokenGames is BrokenGames
                            && !brokenGames.games.contains(model.pendingGame.id)) {
                        view.showBrokenGamesDialog(brokenGames)
                    } else {
                        openGame(model.pendingGame, model.isRealMode)
                        view.setLoadingView(false)
                    }
                }, { _ ->
                    openGame(model.pendingGame, model.isRealMode)
                    view.setLoadingView(false)
                })
    }

}
