/*
 * Declares the view and presenter pair for the web fingerprint login dialog, extending the shared
 * base contract with three outcome callbacks.
 */
package com.bralevo.unified.dialogs.fingerprint.login.web

import com.bralevo.unified.dialogs.fingerprint.login.BaseFingerprintLoginDialogContract

interface WebFingerprintLoginContract {

    interface View : BaseFingerprintLoginDialogContract.View {
        fun onFingerprintBlocked()
        fun onFingerprintSuccess(result: String)
        fun onFingerprintUnexpectedResult()
    }

    interface Presenter : BaseFingerprintLoginDialogContract.Presenter
}
