/*
 * Contract for a login fingerprint flow, where a Navigator reports when login is done or should
 * close, and a Parcelable Model keeps credentials and UI flags across state saving.
 */
package com.bralevo.unified.login.fingerprint

import android.os.Parcelable

interface FingerprintHelper {
    val model: Model

    fun injectNavigator(navigator: Navigator)

    fun processLogin(login: String, password: String?): Boolean

    fun onSetupDialogContinueClick()

    fun onOfferFingerprintResult(result: OfferFingerprintResult)

    fun onStart()

    interface Navigator {
        fun onLoginProcessed()
        fun closeLogin()
    }

    interface Model : Parcelable {
        var login: String
        var password: String
        var showEnabledDialog: Boolean
        var showLoadingView: Boolean
    }
}
