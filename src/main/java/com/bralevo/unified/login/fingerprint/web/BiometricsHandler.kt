/*
 * Builds "javascript:" URLs that call methods on a page-side biometricsHandler object, so results
 * reach the web login page through the WebView's URL loading. A success passes the PIN and
 * username as quoted string arguments, and an error passes false with two empty strings.
 */
package com.bralevo.unified.login.fingerprint.web

object BiometricsHandler {
    private const val name = "biometricsHandler"

    fun biometricsAccepted() =
            jsCommand("$name.biometricsAccepted()")

    fun biometricsEnabled(success: Boolean) =
            jsCommand("$name.biometricsEnabled($success)")

    private fun processBiometricAuthentication(success: Boolean, pin: String, username: String) =
            jsCommand("$name.processBiometricAuthentication($success, '${escapeJs(pin)}', '${escapeJs(username)}')")

    fun processBiometricAuthSuccess(pin: String, username: String) =
            processBiometricAuthentication(true, pin, username)

    fun processBiometricAuthError() =
            processBiometricAuthentication(false, "", "")

    // Keeps the value inside a single-quoted JavaScript string literal
    private fun escapeJs(value: String) = value.replace("\\", "\\\\").replace("'", "\\'")

    /**
     * The "javascript:" prefix makes loadUrl run the text as script instead of navigating to it.
     */
    private fun jsCommand(command: String) = "javascript: $command"
}
