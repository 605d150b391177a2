/*
 * Builds the dialog that offers fingerprint setup and turns the user's choice into an offer
 * result. The companion puts the title, the message and three buttons into the arguments bundle.
 * onButtonClick then maps the pressed button to Accepted, Denied or NotNow for the listener.
 */
package com.bralevo.unified.dialogs.fingerprint.setup

import android.os.Bundle
import com.bralevo.unified.commons.dialogs.AlertDialogConstants
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.fingerprint.FingerprintDialog
import com.bralevo.unified.login.fingerprint.Accepted
import com.bralevo.unified.login.fingerprint.Denied
import com.bralevo.unified.login.fingerprint.NotNow

class SetupFingerprintDialog : FingerprintDialog() {

    companion object {
        fun newInstance(): SetupFingerprintDialog {
            val args = createArguments()
            val fragment = SetupFingerprintDialog()
            fragment.arguments = args
            return fragment
        }

        private fun createArguments(): Bundle {
            val builder = FingerprintDialog.Builder()
                .requestId(AlertDialogConstants.ALERT_ID_SETUP_FINGERPRINT)
                .setTitle(I18N.get(I18N.LOBBY_FINGERPRINT_SETUP_DIALOG_TITLE))
                .setMessage(I18N.get(I18N.LOBBY_FINGERPRINT_SETUP_DIALOG_MESSAGE))
                .setPositiveButtonWithImage(I18N.get(I18N.LOBBY_FINGERPRINT_SETUP_DIALOG_POSITIVE_BUTTON))
                .setNegativeButton(I18N.get(I18N.LOBBY_FINGERPRINT_SETUP_DIALOG_NEGATIVE_BUTTON))
                .setNeutralButton(I18N.get(I18N.LOBBY_FINGERPRINT_SETUP_DIALOG_NEUTRAL_BUTTON))

            return builder.bundle()
        }
    }

    override fun onButtonClick(requestId: Int, buttonType: Int) {
        callListener {
            // 0 = positive, 1 = negative, 2 = neutral button
            when (buttonType) {
                0 -> onOfferFingerprintResult(Accepted)
                1 -> onOfferFingerprintResult(Denied)
                2 -> onOfferFingerprintResult(NotNow)
            }
        }
    }
}
