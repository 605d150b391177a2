/*
 * Drives the drop-down menu for one game. When the view is created, it styles the menu, subscribes
 * to jackpot and line data, chooses the installed or uninstalled layout from game state and login,
 * and marks the favourite state. The action clicks forward a MenuAction or a favourite toggle to
 * gameItemCallback and then dismiss the view. Both subscriptions live in one CompositeSubscription
 * that onDismiss clears, so onDismiss has to be called to stop updates reaching the view.
 */
package com.bralevo.unified.dialogs.dropdown

import com.bralevo.game.download.GameState
import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView.MenuAction
import rx.subscriptions.CompositeSubscription

class DropDownPresenter(val view: DropDownContract.View,
                        val gameItemView: IGameItemView,
                        val middleLayer: IMiddleLayer,
                        val gameItemCallback: IGameItemView.ICallback,
                        val gameInfo: LobbyGameInfo) : DropDownContract.Presenter {

    /**
     * Holds both slot-info subscriptions; clear unsubscribes them but leaves the composite usable.
     */
    private val subscription = CompositeSubscription()


    override fun onViewCreated() {
        // The style under this key is applied to the whole menu and reused for the favourite mark.
        val rootViewStyle = middleLayer.lobbyRepository.commonStyles.getConfigStyle("3_dots_menu")
        view.applyStyle(rootViewStyle)
        subscribeToSlotInfo()
        val gameState = middleLayer.gameLayer.getGameState(gameInfo)
        val userState = middleLayer.userService.userState
        // CheckingUpdate and WaitingForUpdate count as installed. When logged in, fun mode needs
        // both the feature flag and game support; when logged out, game support alone. For
        // example, logged in with the flag off and a demo-capable game gives false.
        if (gameState == GameState.Installed || (gameState == GameState.CheckingUpdate || gameState == GameState.WaitingForUpdate)) {
            if (userState.isLoggedIn) {
                view.switchToInstalledView(middleLayer.lobbyRepository.featureConfig.isDemoModeLoggedInEnabled
                        && middleLayer.gameLayer.isDemoModeSupported(gameInfo))
            } else {
                view.switchToInstalledView(middleLayer.gameLayer.isDemoModeSupported(gameInfo))
            }
        } else {
            view.switchToUninstalledView()
        }
        view.setFavourite(middleLayer.gameLayer.isFavorite(gameInfo), rootViewStyle)
    }


    override fun onDismiss() {
        subscription.clear()
    }

    override fun onInstallClick() {
        gameItemCallback.onMenuClick(gameInfo, MenuAction.Download, gameItemView)
        view.dismissDialog()
    }

    override fun onPlayForFunClick() {
        val state = middleLayer.userService.currentState
        // While login is loading, or the user is logged in without the logged-in demo mode flag,
        // the click does nothing and the menu stays open.
        if (state != LoginState.Loading && (state != LoginState.LoggedIn
                || middleLayer.lobbyRepository.featureConfig.isDemoModeLoggedInEnabled)) {
            gameItemCallback.onMenuClick(gameInfo, MenuAction.PlayForFun, gameItemView)
            view.dismissDialog()
        }
    }

    override fun onPlayForRealClick() {
        gameItemCallback.onMenuClick(gameInfo, MenuAction.PlayForReal, gameItemView)
        view.dismissDialog()
    }

    override fun onFavoritesClick() {
        // Requests the opposite of the current state, so a favourite game asks for false.
        val isFavorite = middleLayer.gameLayer.isFavorite(gameInfo)
        gameItemCallback.onFavouritesToggle(gameInfo, !isFavorite)
        view.dismissDialog()
    }

    override fun onGameInfoClick() {
        gameItemCallback.onMenuClick(gameInfo, MenuAction.GameInfo, gameItemView)
        view.dismissDialog()
    }

    override fun onCloseClick() {
        view.dismissDialog()
    }


    private fun subscribeToSlotInfo() {
        // Each jackpot value is shown as it comes; an error ends the stream without touching the
        // view.
        subscription.add(middleLayer.gameLayer.getSimpleGameJackpotObservable(gameInfo).subscribe({
            view.showGameJackpot(it)
        }, {
            // errors are ignored
        }))

        subscription.add(middleLayer.gameLayer.getGameLines(gameInfo).subscribe({
            // Null, zero or negative line counts leave the view unchanged; 20 is shown as "20".
            if (it != null && it > 0) view.showGameLines(it.toString())
        }, {
            // errors are ignored
        }))
    }
}
