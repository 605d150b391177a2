/*
 * Model, View and Presenter interfaces for the fingerprint login dialogs. The presenter reads and
 * sets the model flags and drives the view.
 */
package com.bralevo.unified.dialogs.fingerprint.login

interface BaseFingerprintLoginDialogContract {

    interface Model {
        var isFailed: Boolean
        var isDetected: Boolean
    }

    interface View {
        fun setUserMessage(username: String)

        fun showTryAgainMessage()

        fun showFingerprintDetected()

        fun close()
    }

    interface Presenter {
        fun onResume()

        fun onPause()
    }

}
