/*
 * Shows the web fingerprint login dialog and passes its outcomes outward. The presenter built in
 * createPresenter calls back into the View methods here. Each of those methods forwards to a
 * Listener found on the parent fragment or, failing that, on the activity. Button presses go
 * straight to that listener without passing through the presenter.
 */
package com.bralevo.unified.dialogs.fingerprint.login.web

import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.dialogs.fingerprint.login.BaseFingerprintLoginDialog
import com.bralevo.unified.dialogs.fingerprint.login.BaseFingerprintLoginDialogContract

class WebFingerprintLoginDialog : BaseFingerprintLoginDialog<WebFingerprintLoginContract.Presenter>(), WebFingerprintLoginContract.View {

    companion object {
        fun newInstance(): WebFingerprintLoginDialog {
            val args = BaseFingerprintLoginDialog.createArguments()
            val fragment = WebFingerprintLoginDialog()
            fragment.arguments = args
            return fragment
        }
    }

    interface Listener {
        fun onShowStandardLoginClicked()
        fun onCancelFingerprintClicked()
        fun onFingerprintBlocked()
        fun onFingerprintSuccess(result: String)
        fun onFingerprintUnexpectedResult()
    }

    override fun createPresenter(middle: MiddleLayer, model: BaseFingerprintLoginDialogContract.Model): WebFingerprintLoginContract.Presenter {
        return WebFingerprintLoginPresenter(middle.fingerprintManager, middle.fingerprintLogin, this, model)
    }

    override fun onButtonClick(requestId: Int, buttonType: Int) {
        // 0 = positive button, 2 = neutral button
        when (buttonType) {
            0 -> findListener()?.onShowStandardLoginClicked()
            2 -> findListener()?.onCancelFingerprintClicked()
        }
    }

    override fun onFingerprintBlocked() {
        findListener()?.onFingerprintBlocked()
    }

    override fun onFingerprintSuccess(result: String) {
        findListener()?.onFingerprintSuccess(result)
        // The listener is told first, and the dialog then closes itself 1.5 seconds later through
        // the base class handler.
        handler.postDelayed({ close() }, 1500L)
    }

    override fun onFingerprintUnexpectedResult() {
        findListener()?.onFingerprintUnexpectedResult()
    }

    private fun findListener(): Listener? {
        // The parent fragment takes precedence over the activity; if neither implements Listener,
        // the call returns null and the event is dropped.
        return parentFragment as? Listener ?: activity as? Listener
    }
}
