/*
 * Coordinates fingerprint setup and fingerprint login for a web login page. After a login,
 * processLogin either offers fingerprint, tells the page to save credentials, or finishes. Page
 * commands that arrive through onAuthenticationCommand store the PIN, record whether biometrics
 * are enabled, or reset state. Replies go back to the page as "javascript:" URLs built by
 * BiometricsHandler. fingerprintModel carries the login name and dialog flags from one call to the
 * next, and injectNavigator must run before any path that reaches onLoginProcessed.
 */
package com.bralevo.unified.login.fingerprint.web

import android.webkit.URLUtil
import com.bralevo.middle.cookie.Cookies
import com.bralevo.middle.fingerprint.FingerprintLogin
import com.bralevo.middle.settings.Settings
import com.bralevo.unified.commons.webkit.Htcmd
import com.bralevo.unified.login.fingerprint.Accepted
import com.bralevo.unified.login.fingerprint.Denied
import com.bralevo.unified.login.fingerprint.FingerprintHelper
import com.bralevo.unified.login.fingerprint.NotNow
import com.bralevo.unified.login.fingerprint.OfferFingerprintResult
import com.bralevo.unified.login.weblogin.WebLoginContract
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import rx.Completable
import rx.CompletableSubscriber

class WebFingerprintHelperImpl(
        private val fingerprintLogin: FingerprintLogin,
        private val fingerprintModel: FingerprintHelper.Model,
        private val webLoginView: WebLoginContract.View,
        private val loginModel: WebLoginContract.Model,
        private val cookies: Cookies,
        private val settings: Settings
) : WebFingerprintHelper {
    /**
     * Reading this before injectNavigator runs throws UninitializedPropertyAccessException.
     */
    private lateinit var navigator: FingerprintHelper.Navigator

    override fun injectNavigator(navigator: FingerprintHelper.Navigator) {
        this.navigator = navigator
    }

    override val model: FingerprintHelper.Model get() {
        return fingerprintModel
    }

    /**
     * Both permission flags are copied from loginModel before branching, so the fingerprintLogin
     * checks below use the current page's rules. The method returns true on every path.
     */
    override fun processLogin(login: String, password: String?): Boolean {
        webLoginView.dismissFingerprintDialog()
        fingerprintLogin.setFingerprintAllowed(loginModel.isFingerprintAllowed())
        fingerprintLogin.setFingerprintToggleSettingAllowed(!loginModel.isFingerprintForbidden())
        if (loginModel.isFingerprintForbidden()) {
            // When fingerprint is forbidden, the page gets an error reply, and cookies are cleared
            // unless this login came from cookies.
            sendBiometricsError()
            if (!loginModel.isLoginWithCookies()) {
                removeLoginCookies()
            }
            navigator.onLoginProcessed()
        } else {
            // Kept so that a later enableBiometrics command can pair this login with the PIN.
            fingerprintModel.login = login
            if (fingerprintLogin.shouldOfferFingerprint()) {
                // onStart reads this flag to turn on the progress indicator.
                fingerprintModel.showLoadingView = true
                webLoginView.showSetupFingerprintDialog()
            } else if (fingerprintLogin.shouldSaveCredentials()) {
                // This sends the same command as an Accepted offer result, but without showing the
                // offer dialog.
                webLoginView.loadUrl(BiometricsHandler.biometricsAccepted())
            } else {
                navigator.onLoginProcessed()
            }
        }
        return true
    }

    override fun onOfferFingerprintResult(result: OfferFingerprintResult) {
        when (result) {
            is Accepted -> {
                webLoginView.loadUrl(BiometricsHandler.biometricsAccepted())
            }
            is Denied -> {
                fingerprintLogin.setFingerprintEnabled(false)
                navigator.onLoginProcessed()
            }
            is NotNow -> {
                fingerprintLogin.onFingerprintNotNowAnswered()
                navigator.onLoginProcessed()
            }
        }
        // This is set after every result, including NotNow.
        settings.setFingerprintOfferDialogShown(true)
    }

    override fun onAuthenticationCommand(htcmd: Htcmd) {
        // Slashes are stripped from both ends, so "/reset/" matches "reset". Paths that match no
        // case are ignored.
        val s = htcmd.getPath().trim('/')
        when (s) {
            "enableBiometrics" -> {
                val login = fingerprintModel.login
                // If the pin parameter is missing, this throws, so nothing is saved and the page
                // gets no reply.
                val pin = htcmd.getParams().get("pin")
                        ?: throw NullPointerException()
                fingerprintLogin.saveCredentials(login, pin)
                webLoginView.loadUrl(BiometricsHandler.biometricsEnabled(true))
            }
            "biometricsEnabled" -> {
                // Only the exact text "true" counts as enabled. A missing or different value
                // clears the stored credentials.
                val isEnabled = htcmd.getParams().get("success") == "true"
                if (!isEnabled) {
                    fingerprintLogin.clearCredentials()
                }
                fingerprintLogin.setFingerprintEnabled(isEnabled)
                // onFingerprintBlocked and onCancelFingerprintClicked turn this flag off, so those
                // paths go straight to onLoginProcessed.
                if (fingerprintModel.showEnabledDialog) {
                    webLoginView.showFingerprintEnabledDialog(isEnabled)
                } else {
                    navigator.onLoginProcessed()
                }
            }
            "reset" -> {
                webLoginView.dismissFingerprintDialog()
                fingerprintLogin.resetFingerprintSetUp()
                fingerprintLogin.resetFingerprintState()
                removeLoginCookies()
            }
            "processBiometricAuthentication" -> {
                if (fingerprintLogin.shouldLoginWithFingerprint()) {
                    webLoginView.showWebFingerprintLoginDialog()
                }
            }
        }
    }

    private fun sendBiometricsError() {
        val errorCommand = BiometricsHandler.processBiometricAuthError()
        webLoginView.loadUrl(errorCommand)
    }

    // Stores the login URL, or its redirect target, in the known login URL set
    override fun onWebLoginLoadUrl(loginUrl: String): Completable {
        // The work runs at each subscription, and the Completable always completes, because
        // IOException is caught.
        return Completable.create(object : Completable.OnSubscribe {
            override fun call(subscriber: CompletableSubscriber) {
                if (fingerprintLogin.isFingerprintSupported() && URLUtil.isNetworkUrl(loginUrl)) {
                    // The stored set is read, added to, and written back. Adding a URL that is
                    // already present leaves the set unchanged.
                    val set: MutableSet<String> = settings.getCustomStringSet("loginUrlSet")
                            ?: LinkedHashSet<String>()
                    var finalUrl: String? = null
                    try {
                        val url = URL(loginUrl)
                        val conn = url.openConnection() as HttpURLConnection
                        // Redirects are not followed, so a 301, 302 or 303 records the Location
                        // header exactly as given, not the final page.
                        conn.instanceFollowRedirects = false
                        conn.connect()
                        val resCode = conn.responseCode
                        if (resCode == 303 || resCode == 301 || resCode == 302) {
                            finalUrl = conn.getHeaderField("Location")
                        } else {
                            finalUrl = loginUrl
                        }
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    } finally {
                        // If the connection failed or a redirect had no Location header, the
                        // original URL is stored instead.
                        if (finalUrl == null) {
                            finalUrl = loginUrl
                        }
                        set.add(finalUrl)
                        settings.setCustomStringSet("loginUrlSet", set)
                        subscriber.onCompleted()
                    }
                } else {
                    subscriber.onCompleted()
                }
            }
        })
    }

    override fun onSetupDialogContinueClick() {
        navigator.onLoginProcessed()
    }

    private fun removeLoginCookies() {
        cookies.clear(true)
    }

    override fun onFingerprintBlocked() {
        // Turning this off makes a later biometricsEnabled command skip the enabled dialog.
        fingerprintModel.showEnabledDialog = false
        sendBiometricsError()
    }

    override fun onFingerprintSuccess(result: String) {
        // result is sent to the page as the PIN argument, together with the stored login name.
        val successCommand = BiometricsHandler.processBiometricAuthSuccess(result, fingerprintLogin.loginName())
        webLoginView.loadUrl(successCommand)
    }

    override fun onFingerprintUnexpectedResult() {
        // Credentials are cleared first, and then the same path as a blocked fingerprint follows.
        fingerprintLogin.clearCredentials()
        onFingerprintBlocked()
    }

    override fun onCancelFingerprintClicked() {
        fingerprintModel.showEnabledDialog = false
        sendBiometricsError()
    }

    override fun onShowStandardLoginClicked() {
        sendBiometricsError()
    }

    override fun onStart() {
        // This shows progress only when processLogin has opened the setup dialog.
        if (fingerprintModel.showLoadingView) {
            webLoginView.setProgressIndicator(true)
        }
    }
}
