/*
 * Declares the view and presenter contracts for the common fingerprint login dialog, which add
 * terms-and-conditions, error and broken-game prompts to the base fingerprint dialog contracts.
 * The view reports the user's answers back through the matching presenter callbacks.
 */
package com.bralevo.unified.dialogs.fingerprint.login.common

import com.bralevo.middle.userservice.BrokenGames
import com.bralevo.unified.dialogs.fingerprint.login.BaseFingerprintLoginDialogContract

interface CommonFingerprintLoginContract {
    interface View : BaseFingerprintLoginDialogContract.View {
        fun showTermsAndConditions(url: String)

        fun showError(message: String)

        fun showBrokenGamesDialog(brokenGames: BrokenGames)
    }

    interface Presenter : BaseFingerprintLoginDialogContract.Presenter {

        fun onCancelClick()

        fun onShowStandardLoginClick()

        fun acceptTermsAndConditions(accept: Boolean)

        fun onErrorButtonOkClicked()

        fun processBrokenGameLater()

        fun resumeBrokenGame(gameId: String)
    }
}
