/*
 * Native fingerprint flow run after a login: it finishes at once, shows the setup dialog, or saves
 * credentials, as FingerprintLogin decides. The credentials are kept in the shared model, so that
 * onOfferFingerprintResult can save them once the dialog is answered. injectNavigator has to run
 * before processLogin or onOfferFingerprintResult, since both use navigator.
 */
package com.bralevo.unified.login.fingerprint.common

import com.bralevo.middle.fingerprint.FingerprintLogin
import com.bralevo.unified.login.BaseLoginContract
import com.bralevo.unified.login.fingerprint.Accepted
import com.bralevo.unified.login.fingerprint.Denied
import com.bralevo.unified.login.fingerprint.FingerprintHelper
import com.bralevo.unified.login.fingerprint.NotNow
import com.bralevo.unified.login.fingerprint.OfferFingerprintResult

class NativeFingerprintHelperImpl(
        private val fingerprintLogin: FingerprintLogin,
        private val loginView: BaseLoginContract.View,
        override val model: FingerprintHelper.Model
) : FingerprintHelper {

    /**
     * Reading this before injectNavigator throws UninitializedPropertyAccessException.
     */
    private lateinit var navigator: FingerprintHelper.Navigator

    override fun injectNavigator(navigator: FingerprintHelper.Navigator) {
        this.navigator = navigator
    }

    override fun processLogin(login: String, password: String?): Boolean {
        // With no password there is nothing to save, so login ends without an offer; true is still
        // returned.
        if (password.isNullOrEmpty()) {
            navigator.onLoginProcessed()
        } else {
            model.login = login
            model.password = password
            // While the dialog is shown, onLoginProcessed waits until onOfferFingerprintResult
            // receives the answer.
            if (fingerprintLogin.shouldOfferFingerprint()) {
                loginView.showSetupFingerprintDialog()
            } else {
                if (fingerprintLogin.shouldSaveCredentials()) {
                    fingerprintLogin.saveCredentials(login, password)
                }
                navigator.onLoginProcessed()
            }
        }
        return true
    }

    override fun onOfferFingerprintResult(result: OfferFingerprintResult) {
        when (result) {
            // Only Accepted saves credentials, using the values processLogin stored in model.
            Accepted -> {
                fingerprintLogin.setFingerprintEnabled(true)
                fingerprintLogin.saveCredentials(model.login, model.password)
            }
            Denied -> fingerprintLogin.setFingerprintEnabled(false)
            NotNow -> fingerprintLogin.onFingerprintNotNowAnswered()
        }
        // Each answer ends the login flow.
        navigator.onLoginProcessed()
    }

    override fun onSetupDialogContinueClick() {}

    override fun onStart() {
        // Shows the progress indicator again when the model says loading was in progress.
        if (model.showLoadingView) {
            loginView.setProgressIndicator(true)
        }
    }
}
