/*
 * Builds a one-button dialog that reports the result of fingerprint setup, with its message chosen
 * by the isEnabled flag.
 */
package com.bralevo.unified.dialogs.fingerprint.setup

import android.os.Bundle
import com.bralevo.unified.commons.dialogs.AlertDialogConstants
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.fingerprint.FingerprintDialog

class FingerprintEnabledDialog : FingerprintDialog() {

    companion object {
        fun newInstance(isEnabled: Boolean): FingerprintEnabledDialog {
            val args = createArguments(isEnabled)
            val fragment = FingerprintEnabledDialog()
            fragment.arguments = args
            return fragment
        }

        private fun createArguments(isEnabled: Boolean): Bundle {
            // When isEnabled is true the message is the enabled text, otherwise the failure-setup
            // text; both cases share the request id, the logo and a Continue button.
            val builder = FingerprintDialog.Builder()
                .requestId(AlertDialogConstants.ALERT_ID_FINGERPRINT_SET_UP)
                .setLogo(true)
                .setMessage(I18N.get(if (isEnabled) I18N.LOBBY_FINGERPRINT_ENABLED_DIALOG_MESSAGE else I18N.LOBBY_FINGERPRINT_FAILURE_SETUP_DIALOG_MESSAGE))
                .setPositiveButton(I18N.get(I18N.LOBBY_POPUP_CONTINUE))
            return builder.bundle()
        }
    }

    override fun onButtonClick(requestId: Int, buttonType: Int) {
        // Any button, whatever its requestId or buttonType, reports continue to the listener.
        callListener { onSetupDialogContinueClick() }
    }
}
