/*
 * Adapts middle-layer data to the game menu model. The UI config is taken from the lobby
 * repository once, at construction. Each call reads live flags, counts and the buttons config from
 * the communicator. Item lists are built for the current mode and passed through the content
 * filter, and styles are chosen by the user's current login state.
 */
package com.bralevo.unified.newgamemenu

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.config.GameUiConfig
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.unified.commons.menu.GameMenuButtonsConfig
import com.bralevo.unified.commons.menu.GameMenuCommunicator
import com.bralevo.unified.commons.menu.MenuItemActionListener
import rx.Observable
import rx.subjects.PublishSubject

class GameMenuModel(private val middleLayer: MiddleLayer, private val gameMenuCommunicator: GameMenuCommunicator) : GameMenuContract.Model {
    private var menuButtonsConfig: GameMenuButtonsConfig?
    private val gameUiConfig: GameUiConfig = middleLayer.lobbyRepository.gameUiConfig

    override fun hasMoneyToBring(): Boolean = gameMenuCommunicator.hasMoneyToBring()

    override fun getNoticeLabelBackgroundStyle(): Style? = gameUiConfig.menuNoticeBackground

    override fun getNoticeLabelStyle(): Style? = gameUiConfig.menuNoticeLabelStyle

    /**
     * The subject is the communicator's own, so emissions made through the communicator reach this
     * model's subscribers.
     */
    override fun getUpdateSubject(): PublishSubject<Void> = gameMenuCommunicator.updateMenuButtonsVisibilitySubject

    override fun getGoldenChipsCount(): Int = gameMenuCommunicator.goldenChipsCount

    override fun getFreeSpinCount(): Int  = gameMenuCommunicator.freeSpinsCount

    override fun isServerTimeEnabled(): Boolean = gameMenuCommunicator.isServerTimeEnabled

    /**
     * Rebuilt and filtered on every call from the current buttons config and real-mode flag, so
     * callers get fresh lists after an update signal.
     */
    override fun getTopMenuItems(): List<MenuItemWrapperStyle> = middleLayer.contentFilter.filterItems(gameUiConfig.getTopMenuItems(gameMenuCommunicator.gameMenuButtonsConfig, gameMenuCommunicator.isRealMode))

    override fun getMiddleMenuItems(): List<MenuItemWrapperStyle> = middleLayer.contentFilter.filterItems(gameUiConfig.getMiddleMenuItems(gameMenuCommunicator.gameMenuButtonsConfig, gameMenuCommunicator.isRealMode))

    override fun getLoginEventObservable(): Observable<LoginEvent> = middleLayer.getUserService().getLoginEventObservable()

    /**
     * Login state is read at call time; a style fetched before a login event stays the pre-login
     * one until fetched again.
     */
    override fun getTopMenuStyle(): MenuStyle? = gameUiConfig.getTopGameMenuStyle(middleLayer.getUserService().getUserState().isLoggedIn)

    override fun getMiddleMenuStyle(): MenuStyle? = gameUiConfig.getMiddleGameMenuStyle(middleLayer.getUserService().getUserState().isLoggedIn)

    override fun getFooterStyle(): Style? = gameUiConfig?.gameMenuFooter

    override fun getListener(): MenuItemActionListener = gameMenuCommunicator.menuItemActionListener

    /**
     * Not part of the Model interface, so callers need the concrete GameMenuModel type to reach
     * it.
     */
    fun isLeftHandMode(): Boolean = gameMenuCommunicator.isLeftHandMode

    fun isSoundEnabled(): Boolean = gameMenuCommunicator.isSoundEnabled

    /**
     * Runs after the property initializers above and copies the communicator's buttons config at
     * construction time.
     */
    init {
        menuButtonsConfig = gameMenuCommunicator.gameMenuButtonsConfig
    }
}
