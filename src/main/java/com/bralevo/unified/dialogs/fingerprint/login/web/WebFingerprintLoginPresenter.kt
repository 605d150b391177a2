/*
 * Drives the web fingerprint login dialog on top of the shared base presenter. Each outcome
 * override here only forwards the outcome unchanged to the matching view method, with no other
 * logic.
 */
package com.bralevo.unified.dialogs.fingerprint.login.web

import com.bralevo.middle.fingerprint.FingerprintLogin
import com.bralevo.middle.fingerprint.FingerprintManager
import com.bralevo.unified.dialogs.fingerprint.login.BaseFingerprintLoginDialogContract
import com.bralevo.unified.dialogs.fingerprint.login.BaseFingerprintLoginDialogPresenter

class WebFingerprintLoginPresenter(
        fingerprintManager: FingerprintManager,
        fingerprintLogin: FingerprintLogin,
        override val view: WebFingerprintLoginContract.View,
        model: BaseFingerprintLoginDialogContract.Model
) : BaseFingerprintLoginDialogPresenter(
        fingerprintManager, fingerprintLogin, view, model
),
    WebFingerprintLoginContract.Presenter {

    override fun onResume() {
        super.onResume()
        // The base onResume runs first; if model.isDetected is already set at that point, the
        // dialog closes at once.
        if (model.isDetected) {
            view.close()
        }
    }

    override fun onFingerprintBlocked() {
        view.onFingerprintBlocked()
    }

    override fun onFingerprintSuccess(result: String) {
        view.onFingerprintSuccess(result)
    }

    override fun onFingerprintUnexpectedResult() {
        view.onFingerprintUnexpectedResult()
    }
}
