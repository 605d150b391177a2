/*
 * Hosts the fingerprint login dialog and turns its fragment arguments into a presenter.
 * newInstance packs one kind of follow-up action into a Bundle, and createPresenter reads it back
 * as an Action, game, game tour, menu item and analytics map. The alert and broken-game prompts
 * are shown on childFragmentManager. Their button clicks arrive through onAlertButtonClicked and
 * are told apart by request id before being forwarded to the presenter. The navigator is taken
 * from the parent fragment or the activity, so the presenter can drive screens outside the dialog.
 */
package com.bralevo.unified.dialogs.fingerprint.login.common

import android.os.Bundle
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.userservice.BrokenGames
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.dialogs.AlertDialogConstants
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.dialogs.brokengame.BrokenGameDialog
import com.bralevo.unified.dialogs.fingerprint.login.BaseFingerprintLoginDialog
import com.bralevo.unified.dialogs.fingerprint.login.BaseFingerprintLoginDialogContract
import com.bralevo.unified.login.AfterLoginAction
import com.bralevo.unified.login.BaseLoginContract
import com.bralevo.unified.login.LaunchGame
import com.bralevo.unified.login.MenuItemAction
import com.bralevo.unified.login.OpenAccount
import com.bralevo.unified.login.OpenDeposit

class CommonFingerprintLoginDialog : BaseFingerprintLoginDialog<CommonFingerprintLoginContract.Presenter>(),
    CommonFingerprintLoginContract.View, AlertButtonListener {
    /**
     * Read from the arguments in createPresenter and used in closeLoginIfNeed to decide whether
     * the whole activity finishes.
     */
    private var closeLoginAfterFingerprintDialogCancel: Boolean = false

    override fun createPresenter(
        middle: MiddleLayer,
        model: BaseFingerprintLoginDialogContract.Model
    ): CommonFingerprintLoginContract.Presenter {
        // The arguments set by newInstance are assumed to be present here; the `!!` throws if the
        // fragment was created without them.
        closeLoginAfterFingerprintDialogCancel = arguments!!.getBoolean(closeLoginAfterFingerprintCancelKey, false)
        var action: Action? = null
        val menuItemId = arguments!!.getString(fireMenuActionKey)
        var menuItemStyle: MenuItemWrapperStyle? = null
        // A menu item id takes precedence over the boolean flags. If the id is not found in the
        // menu config, both menuItemStyle and action stay null and the flags below decide.
        if (menuItemId != null && !menuItemId.isEmpty()) {
            menuItemStyle = middle.repository.menuConfig.getMenuItemStyleById(menuItemId)
            if (menuItemStyle != null) {
                action = menuItemStyle.action
            }

        }
        if (action == null) {
            val showMyAccount = arguments!!.getBoolean(showMyAccountKey)
            val showDeposit = arguments!!.getBoolean(showDepositKey)
            action = when {
                showMyAccount -> Action.OpenAccount
                showDeposit -> Action.OpenCashier
                else -> Action.None
            }
            // startMainScreen is checked last, so it overrides the other flags: with showMyAccount
            // and startMainScreen both true, the action becomes Home.
            val startMainScreen = arguments!!.getBoolean(startMainScreenKey, false)
            if (startMainScreen) {
                action = Action.Home
            }
        }
        // The safe cast yields null both when the key is absent and when the stored value is not a
        // HashMap.
        val analyticsParams = arguments!!.getSerializable(analyticsParamsKey) as? HashMap<String, String>
        val game = arguments!!.getParcelable<GameInfo>(gameKey)
        val gameTour = arguments!!.getParcelable<GameTourModel>(gameTourKey)
        // Prefers a parent fragment acting as navigator, then the activity. The result may stay
        // null, and the presenter guards every navigator call with `?.`.
        var navigator: BaseLoginContract.Navigator? = parentFragment as? BaseLoginContract.Navigator
        if (navigator == null) {
            navigator = activity as? BaseLoginContract.Navigator
        }
        return CommonFingerprintLoginPresenter(this, model, navigator, action, game, menuItemStyle,
                analyticsParams, gameTour, middle.fingerprintManager, middle.fingerprintLogin, middle.userService)
    }

    override fun onButtonClick(requestId: Int, buttonType: Int) {
        when (buttonType) {
            2 -> closeLoginIfNeed()
            0 -> presenter.onShowStandardLoginClick()
        }
    }

    /**
     * Finishes the host activity only when the caller asked for the login to close after the
     * fingerprint dialog is cancelled.
     */
    private fun closeLoginIfNeed() {
        if (closeLoginAfterFingerprintDialogCancel) {
            activity?.finish()
        }
    }

    override fun showTermsAndConditions(url: String) {
        Alert.builder()
                .requestId(alertIdTermsAndConditions)
                .title(I18N.get("LOBBY_TEXT_TERMS_AND_CONDITIONS"))
                .contentUrl(url)
                .positiveButton(I18N.get("LOBBY_POPUP_ACCEPT"))
                .negativeButton(I18N.get("LOBBY_POPUP_DECLINE"))
                .show(childFragmentManager, null)
    }

    override fun showError(message: String) {
        Alert.builder()
                .requestId(alertIdError)
                .message(message)
                .positiveButton(I18N.get("LOBBY_BUTTON_OK"))
                .show(childFragmentManager, null)
    }

    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        when (requestId) {
            // broken game dialog
            AlertDialogConstants.ALERT_ID_BROKEN_GAME -> when (buttonType) {
                AlertDialogConstants.BUTTON_POSITIVE_ID -> {
                    // If the extras or the key are missing, the presenter is still called, with an
                    // empty id.
                    val brokenGame = extras?.getString("brokenGameKey") ?: ""
                    presenter.resumeBrokenGame(brokenGame)
                }
                AlertDialogConstants.BUTTON_NEGATIVE_ID -> presenter.processBrokenGameLater()
            }
            alertIdTermsAndConditions -> {
                // Any button other than the positive one counts as declining, which makes the
                // presenter close the dialog and force a logout.
                presenter.acceptTermsAndConditions(buttonType == Alert.BUTTON_TYPE_POSITIVE)
            }
            alertIdError -> {
                presenter.onErrorButtonOkClicked()
            }
        }
    }

    override fun showBrokenGamesDialog(brokenGames: BrokenGames) {
        BrokenGameDialog.show(childFragmentManager, brokenGames.games, brokenGames.isForce)
    }

    companion object {
        /**
         * These request ids let onAlertButtonClicked tell the terms alert and the error alert
         * apart, since both report back through the same callback.
         */
        private val alertIdTermsAndConditions = 1000
        private val alertIdError = 1001

        private val fireMenuActionKey = "fireMenuActionKey"
        private val showMyAccountKey = "showMyAccountKey"
        private val showDepositKey = "showDepositKey"
        private val startMainScreenKey = "startMainScreenKey"
        private val gameKey = "gameKey"
        private val gameTourKey = "gameTourKey"
        private val closeLoginAfterFingerprintCancelKey = "closeLoginAfterFingerprintCancel"
        private val analyticsParamsKey = "analyticsParamsKey"

        /**
         * Only the first matching kind of action is stored: a game launch, account, deposit or
         * menu item. A null or other action leaves only the close flag in the Bundle, so
         * createPresenter resolves it to Action.None.
         */
        fun newInstance(action: AfterLoginAction?, closeLoginAfterFingerprintDialogCancel: Boolean): CommonFingerprintLoginDialog {
            val args = BaseFingerprintLoginDialog.createArguments()
            if (action is LaunchGame) {
                args.putParcelable(gameKey, action.gameInfo)
                args.putParcelable(gameTourKey, action.gameTour)
                if (action.analyticParams != null) {
                    // Copied into a HashMap because putSerializable needs a Serializable value,
                    // and a plain Map type does not guarantee one.
                    args.putSerializable(analyticsParamsKey, HashMap(action.analyticParams))
                }
            } else if (action == OpenAccount) {
                args.putBoolean(showMyAccountKey, true)
            } else if (action == OpenDeposit) {
                args.putBoolean(showDepositKey, true)
            } else if (action is MenuItemAction) {
                args.putString(fireMenuActionKey, action.menuItemId)
            }
            args.putBoolean(closeLoginAfterFingerprintCancelKey, closeLoginAfterFingerprintDialogCancel)
            val fragment = CommonFingerprintLoginDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
