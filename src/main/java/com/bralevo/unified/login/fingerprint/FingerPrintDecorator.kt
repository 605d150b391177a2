/*
 * Wraps a FingerprintHelper behind a boolean switch, forwarding each call to impl only while
 * fingerprint is enabled. Web-only callbacks also need impl to be a WebFingerprintHelper itself;
 * otherwise they do nothing. When disabled, processLogin reports false, model yields a fresh
 * default FingerprintModel, and onWebLoginLoadUrl returns an already completed Completable.
 * Callers can therefore use the decorator in every case without checking the flag themselves.
 */
package com.bralevo.unified.login.fingerprint

import com.bralevo.unified.commons.webkit.Htcmd
import com.bralevo.unified.login.fingerprint.web.WebFingerprintHelper

import rx.Completable

class FingerPrintDecorator(
        val impl: FingerprintHelper,
        private val isFingerPrintEnabled: Boolean
) : WebFingerprintHelper {

    override fun injectNavigator(navigator: FingerprintHelper.Navigator) {
        if (isFingerPrintEnabled) {
            impl.injectNavigator(navigator)
        }
    }

    override fun processLogin(login: String, password: String?): Boolean {
        // False tells the caller the login was not handled here; when enabled, impl's own answer
        // is passed through.
        return if (!isFingerPrintEnabled) false else impl.processLogin(login, password)
    }

    override fun onSetupDialogContinueClick() {
        if (isFingerPrintEnabled) {
            impl.onSetupDialogContinueClick()
        }
    }

    override fun onOfferFingerprintResult(result: OfferFingerprintResult) {
        if (isFingerPrintEnabled) {
            impl.onOfferFingerprintResult(result)
        }
    }

    override val model: FingerprintHelper.Model
        get() {
            // When disabled, a new FingerprintModel is built on each read, so values written to it
            // are lost by the next read.
            return if (isFingerPrintEnabled) {
                impl.model
            } else FingerprintModel()
        }

    override fun onStart() {
        if (isFingerPrintEnabled) {
            impl.onStart()
        }
    }

    override fun onFingerprintBlocked() {
        // Because impl is a val, the is check smart-casts it; an impl without the web interface
        // ignores this callback.
        if (isFingerPrintEnabled && impl is WebFingerprintHelper) {
            impl.onFingerprintBlocked()
        }
    }

    override fun onFingerprintSuccess(result: String) {
        if (isFingerPrintEnabled && impl is WebFingerprintHelper) {
            impl.onFingerprintSuccess(result)
        }
    }

    override fun onFingerprintUnexpectedResult() {
        if (isFingerPrintEnabled && impl is WebFingerprintHelper) {
            impl.onFingerprintUnexpectedResult()
        }
    }

    override fun onCancelFingerprintClicked() {
        if (isFingerPrintEnabled && impl is WebFingerprintHelper) {
            impl.onCancelFingerprintClicked()
        }
    }

    override fun onShowStandardLoginClicked() {
        if (isFingerPrintEnabled && impl is WebFingerprintHelper) {
            impl.onShowStandardLoginClicked()
        }
    }

    override fun onWebLoginLoadUrl(url: String): Completable {
        // A completed Completable lets callers chain on the result whether or not the load was
        // delegated.
        return if (isFingerPrintEnabled && impl is WebFingerprintHelper) {
            impl.onWebLoginLoadUrl(url)
        } else Completable.complete()
    }

    override fun onAuthenticationCommand(htcmd: Htcmd) {
        if (isFingerPrintEnabled && impl is WebFingerprintHelper) {
            impl.onAuthenticationCommand(htcmd)
        }
    }

}
