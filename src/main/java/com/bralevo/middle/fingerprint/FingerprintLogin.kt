/*
 * Contract for fingerprint login: queries that gate offering, using and saving fingerprint login,
 * setters for the enable, allow and toggle flags, and storage of the login with its encrypted
 * password.
 */
package com.bralevo.middle.fingerprint

interface FingerprintLogin {
    fun shouldOfferFingerprint(): Boolean
    fun shouldLoginWithFingerprint(): Boolean
    fun shouldLoginWithNativeFingerprint(): Boolean
    fun shouldSaveCredentials(): Boolean
    fun isFingerprintToggleSettingAllowed(): Boolean
    fun isFingerprintSupported(): Boolean
    fun isFingerprintEnable(): Boolean

    fun onFingerprintNotNowAnswered()
    fun resetFingerprintSetUp()
    fun setFingerprintEnabled(isEnabled: Boolean)
    fun setFingerprintAllowed(isAllowed: Boolean)
    fun setFingerprintToggleSettingAllowed(isAllowed: Boolean)
    fun resetFingerprintState()

    fun saveCredentials(login: String, password: String)
    fun clearCredentials()

    fun loginName(): String
    /**
     * Returns the stored password still in encrypted form.
     */
    fun encryptedPassword(): String
}
