/*
 * Runs the common fingerprint login flow: a fingerprint result becomes a userService login, and
 * the resulting login events decide what the dialog does next. While the dialog is resumed, it
 * listens to the login event stream. If the user is already logged in, it replays the latest event
 * instead. Each event either shows a prompt, sends the user to another screen through the
 * navigator, or closes the dialog. After a successful login, performAfterLoginAction runs the
 * follow-up: an account, cashier or home screen, or else a game or game tour, then closes the
 * login screen and fires any menu action.
 */
package com.bralevo.unified.dialogs.fingerprint.login.common

import android.os.Handler
import com.bralevo.middle.fingerprint.FingerprintLogin
import com.bralevo.middle.fingerprint.FingerprintManager
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.userservice.BrokenGames
import com.bralevo.middle.userservice.BrokenGamesInfo
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.middle.userservice.LoginState
import com.bralevo.middle.userservice.UserService
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.dialogs.fingerprint.login.BaseFingerprintLoginDialogContract
import com.bralevo.unified.dialogs.fingerprint.login.BaseFingerprintLoginDialogPresenter
import com.bralevo.unified.login.AfterLoginAction
import com.bralevo.unified.login.BaseLoginContract
import com.bralevo.unified.login.LoginFragmentFactory
import rx.Subscription

class CommonFingerprintLoginPresenter(
    protected override val view: CommonFingerprintLoginContract.View,
    model: BaseFingerprintLoginDialogContract.Model,
    private val navigator: BaseLoginContract.Navigator?,
    private val action: Action?,
    private val gameInfo: GameInfo?,
    private val menuItemStyle: MenuItemWrapperStyle?,
    private val analyticsParams: Map<String, String>?,
    private val gameTour: GameTourModel?,
    fingerprintManager: FingerprintManager,
    fingerprintLogin: FingerprintLogin,
    private val userService: UserService)
    : BaseFingerprintLoginDialogPresenter(fingerprintManager, fingerprintLogin, view, model),
        CommonFingerprintLoginContract.Presenter {

    /**
     * Replaced on every resume and released in onPause, so events are only handled between
     * onResume and onPause.
     */
    private var loginEventsSubscription: Subscription? = null

    override fun onResume() {
        super.onResume()
        if (!userService.userState.isLoggedIn) {
            subscribeToLoginEvents()
        } else {
            // already logged in: handle the latest login event instead of waiting for a new one
            Handler().post { processLoginEvent(userService.getLatestLoginEvent()) }
        }
    }

    override fun onPause() {
        super.onPause()
        loginEventsSubscription?.unsubscribe()
    }

    override fun onShowStandardLoginClick() {
        navigator?.showStandardLogin(buildAfterLoginAction())
    }

    override fun onCancelClick() {
        // intentionally empty
    }

    /**
     * Declining closes the dialog before logging out. The logout may emit a LoggedOut event, which
     * closes the dialog again.
     */
    override fun acceptTermsAndConditions(accept: Boolean) {
        if (accept) {
            userService.acceptTermsAndConditions()
        } else {
            view.close()
            userService.forceLogout()
        }
    }

    override fun onErrorButtonOkClicked() {
        view.close()
    }

    /**
     * Passes skipBrokenGameCheck = true, so the requested game is launched without another
     * broken-game check.
     */
    override fun processBrokenGameLater() {
        performAfterLoginAction(true)
    }

    /**
     * Resuming a broken game launches only that game and closes the login screen. The stored
     * action, game tour and menu item are not carried out.
     */
    override fun resumeBrokenGame(gameId: String) {
        view.close()
        navigator?.run {
            runGame(LaunchGameParams(gameId = gameId, analyticsParams = analyticsParams ?: emptyMap()))
            closeLoginScreen()
        }
    }

    override fun onFingerprintBlocked() {
        view.close()
        navigator?.showStandardLogin(buildAfterLoginAction())
    }

    /**
     * The fingerprint result is used as the password together with the stored login name. The
     * outcome arrives later as a login event, not as a return value.
     */
    override fun onFingerprintSuccess(result: String) {
        login(fingerprintLogin.loginName(), result)
    }

    /**
     * Unlike the blocked case, this also clears the stored credentials before falling back to the
     * standard login.
     */
    override fun onFingerprintUnexpectedResult() {
        fingerprintLogin.clearCredentials()
        view.close()
        navigator?.showStandardLogin(buildAfterLoginAction())
    }

    private fun login(username: String, password: String) {
        userService.login(username, password)
    }

    private fun subscribeToLoginEvents() {
        loginEventsSubscription = userService.loginEventObservable.subscribe {
            processLoginEvent(it)
        }
    }

    /**
     * Each handled state returns early. A null state, or any state not listed, falls through and
     * closes the dialog. Loading returns without action, so the dialog stays open while the login
     * is in progress.
     */
    private fun processLoginEvent(loginEvent: LoginEvent) {
        val loginState = loginEvent.loginState
        if (loginState != null) {
            when (loginState) {
                LoginState.Loading -> return
                LoginState.LoggedIn ->  {
                    onLoggedIn(loginEvent.brokenGamesInfo)
                    return
                }
                LoginState.Error ->  {
                    view.showError(loginEvent.data)
                    return
                }
                LoginState.ShowTermsAndConditions ->  {
                    view.showTermsAndConditions(loginEvent.data)
                    return
                }
                LoginState.NeedToResetPassword -> {
                    navigator?.showChangePasswordScreen(gameInfo)
                    return
                }
                LoginState.LoggedOut -> {
                    view.close()
                    return
                }
                LoginState.ForceUpdate -> {
                    navigator?.navigateToForceUpdateScreen()
                    return
                }
                LoginState.GamStopSelfExcluded -> {
                    view.showError(loginEvent.data)
                    return
                }
                else -> {}
            }
        }
        view.close()
    }

    private fun onLoggedIn(brokenGamesInfo: BrokenGamesInfo?) {
        if (brokenGamesInfo is BrokenGames) {
            // Proceeds directly only when the requested game is among the broken games. For
            // example, with games [a, b] and a gameInfo id of a, it runs the follow-up action;
            // with no gameInfo, or an id of c, it shows the broken-games dialog.
            if (brokenGamesInfo.games.contains(gameInfo?.id)) {
                performAfterLoginAction()
            } else {
                view.showBrokenGamesDialog(brokenGamesInfo)
            }
        } else {
            performAfterLoginAction()
        }
    }

    /**
     * The order matters. OpenAccount, OpenCashier and Home return before closeLoginScreen and the
     * menu action, so those screens replace the rest of the flow. ShareApp and other actions
     * continue to the game step.
     */
    private fun performAfterLoginAction(skipBrokenGameCheck: Boolean = false) {
        view.close()
        action?.let {
            when (it) {
                Action.OpenAccount -> {
                    navigator?.showMyAccount()
                    return
                }
                Action.OpenCashier -> {
                    navigator?.showDeposit()
                    return
                }
                Action.Home -> {
                    navigator?.startMainScreen()
                    return
                }
                // Share shows the share dialog and then continues to the game and menu steps.
                Action.ShareApp -> navigator?.showShareDialog()
                else -> {}
            }
        }
        gameInfo?.let {
            // The local copy allows a smart cast of the nullable property. A game tour takes
            // priority over launching the game directly.
            val gameTour = gameTour
            if (gameTour != null) {
                navigator?.startGameTour(gameTour)
            } else {
                navigator?.runGame(LaunchGameParams(
                        gameId = it.id, skipBrokenGameCheck = skipBrokenGameCheck, analyticsParams = analyticsParams ?: emptyMap()))
            }
        }

        navigator?.closeLoginScreen()
        // The menu action fires only after the login screen has been asked to close.
        menuItemStyle?.let { navigator?.fireMenuAction(it) }
    }

    /**
     * Packs the same follow-up data, so the standard login screen can carry out the same
     * after-login steps.
     */
    private fun buildAfterLoginAction(): AfterLoginAction {
        return LoginFragmentFactory.buildAfterLoginAction(action, gameInfo, gameTour, menuItemStyle, analyticsParams)
    }
}
