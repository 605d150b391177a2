/*
 * Shared base for the fingerprint login dialogs. It keeps a parcelable model of the detected and
 * failed flags across recreation, builds the subclass's presenter in onCreate and forwards
 * onResume and onPause to it. It also implements the View methods the presenter calls to change
 * the title, message and buttons. The same model object goes to the presenter, so flags the
 * presenter sets are what onSaveInstanceState writes out.
 */
package com.bralevo.unified.dialogs.fingerprint.login

import android.os.Bundle

import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.commons.dialogs.AlertDialogConstants
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.fingerprint.FingerprintDialog

abstract class BaseFingerprintLoginDialog<P : BaseFingerprintLoginDialogContract.Presenter> : FingerprintDialog(),
                                                                                              BaseFingerprintLoginDialogContract.View {

    private val modelKey = "modelKey"
    private lateinit var modelBase: BaseFingerprintLoginModel

    protected lateinit var presenter: P

    companion object {
        /**
         * Default arguments for a login dialog: the login fingerprint request id, a logo, a
         * localized title and a negative button.
         */
        fun createArguments(): Bundle =
            Builder().requestId(AlertDialogConstants.ALERT_ID_LOGIN_FINGERPRINT)
                .setLogo(true)
                .setTitle(I18N.get("LOBBY_FINGERPRINT_LOGIN_DIALOG_TITLE"))
                .setNegativeButton(I18N.get("LOBBY_FINGERPRINT_LOGIN_DIALOG_NEGATIVE_BUTTON"))
                .bundle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not close the dialog.
        isCancelable = false
        // Restores the flags saved by onSaveInstanceState, or starts with both false on a fresh
        // creation.
        modelBase = savedInstanceState?.run { getParcelable<BaseFingerprintLoginModel>(modelKey) } ?: run { BaseFingerprintLoginModel() }
        // The presenter must exist before onResume and onPause use it. context!! throws if the
        // dialog is not attached.
        presenter = createPresenter((context!!.applicationContext as LobbyApplication).middleLayer, modelBase)
    }

    /**
     * The localized template takes the user name as its format argument.
     */
    override fun setUserMessage(username: String) = setMessage(String.format(I18N.get("LOBBY_FINGERPRINT_LOGIN_DIALOG_MESSAGE"), username))

    override fun showTryAgainMessage() {
        setTitle(I18N.get("LOBBY_FINGERPRINT_ERROR_DIALOG_TITLE"))
        setPositiveButton(I18N.get("LOBBY_FINGERPRINT_ERROR_DIALOG_POSITIVE_BUTTON"))
    }

    override fun showFingerprintDetected() = setFingerprintDetected()

    override fun close() = dismiss()

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) = outState.putParcelable(modelKey, modelBase).also {
        super.onSaveInstanceState(outState)
    }

    protected abstract fun createPresenter(middle: MiddleLayer, model: BaseFingerprintLoginDialogContract.Model): P
}
