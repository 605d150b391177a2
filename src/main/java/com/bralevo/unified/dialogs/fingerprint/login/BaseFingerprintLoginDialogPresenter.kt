/*
 * Drives a fingerprint login dialog. On resume it shows the login name, then either restores a
 * detected state or subscribes to the fingerprint manager's decryption of the stored encrypted
 * password. On pause it drops that subscription. Results update the shared model and view.
 * Blocked, successful and unexpected outcomes end the subscription before handing off to the
 * subclass hooks.
 */
package com.bralevo.unified.dialogs.fingerprint.login

import com.bralevo.middle.fingerprint.Blocked
import com.bralevo.middle.fingerprint.Failed
import com.bralevo.middle.fingerprint.FingerprintLogin
import com.bralevo.middle.fingerprint.FingerprintManager
import com.bralevo.middle.fingerprint.Success
import com.bralevo.middle.fingerprint.UnexpectedResult

import rx.Subscription

abstract class BaseFingerprintLoginDialogPresenter(
    protected val fingerprintManager: FingerprintManager,
    protected val fingerprintLogin: FingerprintLogin,
    protected open val view: BaseFingerprintLoginDialogContract.View,
    protected val model: BaseFingerprintLoginDialogContract.Model
) : BaseFingerprintLoginDialogContract.Presenter {

    private var fingerprintSubscription: Subscription? = null

    override fun onResume() {
        view.setUserMessage(fingerprintLogin.loginName())
        // Restores the try-again title after recreation, since the failed flag outlives the view.
        if (model.isFailed) {
            view.showTryAgainMessage()
        }
        // Once a fingerprint is detected, authentication is not restarted, so a resumed dialog
        // does not prompt again.
        if (model.isDetected) {
            view.showFingerprintDetected()
        } else {
            startAuthenticate()
        }
    }

    override fun onPause() {
        // Stops listening while paused. onResume subscribes again unless a fingerprint was already
        // detected.
        fingerprintSubscription?.unsubscribe()
    }

    private fun startAuthenticate() {
        fingerprintSubscription = fingerprintManager.decrypt(fingerprintLogin.encryptedPassword()).subscribe { result ->
            when (result) {
                // Failed keeps the subscription open, so further attempts still report here.
                Failed -> {
                    model.isFailed = true
                    view.showTryAgainMessage()
                }
                Blocked -> {
                    fingerprintSubscription?.unsubscribe()
                    onFingerprintBlocked()
                }
                is Success -> {
                    fingerprintSubscription?.unsubscribe()
                    // Setting this before the hook makes a later resume show the detected state
                    // instead of authenticating again.
                    model.isDetected = true
                    view.showFingerprintDetected()
                    onFingerprintSuccess(result.text)
                }
                UnexpectedResult -> {
                    fingerprintSubscription?.unsubscribe()
                    onFingerprintUnexpectedResult()
                }
            }
        }
    }

    abstract fun onFingerprintBlocked()

    abstract fun onFingerprintSuccess(result: String)

    abstract fun onFingerprintUnexpectedResult()

}
