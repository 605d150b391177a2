/*
 * Decides whether fingerprint login may be offered, used or set up by combining the feature
 * config, device support from FingerprintManager, persisted Settings flags and two in-memory
 * flags. Saving credentials encrypts the password and sets the mark that
 * shouldLoginWithFingerprint checks. Disabling fingerprint, directly or after enough "not now"
 * answers, clears credentials and login cookies. The in-memory flags last only as long as this
 * object and return to their defaults through resetFingerprintState.
 */
package com.bralevo.middle.fingerprint

import com.bralevo.middle.cookie.Cookies
import com.bralevo.middle.data.Repository
import com.bralevo.middle.settings.Settings

internal class FingerprintLoginImpl(
    private val settings: Settings,
    private val repository: Repository,
    private val cookies: Cookies,
    private val fingerprintManager: FingerprintManager
) : FingerprintLogin {

    /**
     * In-memory gate ANDed into isFingerprintSupported; it starts true and is not persisted.
     */
    private var isFingerprintAllowed = true

    /**
     * Starts false, so the toggle setting stays hidden until
     * setFingerprintToggleSettingAllowed(true) is called.
     */
    private var isFingerprintToggleSettingAllowed = false

    /**
     * Offered only while supported, not yet enabled and Settings still asks for the offer;
     * setFingerprintEnabled turns that request off.
     */
    override fun shouldOfferFingerprint(): Boolean =
            isFingerprintSupported()
                    && !isFingerprintEnable()
                    && settings.needOfferFingerprintLogin()

    /**
     * Needs credentials saved by saveCredentials, not just the enabled flag, and
     * FingerprintManager must not report a block.
     */
    override fun shouldLoginWithFingerprint() =
            isFingerprintSupported()
                    && isFingerprintEnable()
                    && credentialsWasSaved()
                    && !fingerprintManager.isFingerprintBlocked()

    override fun shouldLoginWithNativeFingerprint(): Boolean = shouldLoginWithFingerprint()
            && !repository.featureConfig.isWebLoginEnabled

    /**
     * True right after enabling and before credentials exist; once saveCredentials runs it turns
     * false and shouldLoginWithFingerprint can turn true.
     */
    override fun shouldSaveCredentials() =
            isFingerprintSupported()
                    && isFingerprintEnable()
                    && !credentialsWasSaved()


    override fun isFingerprintSupported() =
            repository.featureConfig.isTouchIdEnabled
                    && fingerprintManager.isFingerprintSupportedAndEnrolled()
                    && isFingerprintAllowed

    override fun isFingerprintEnable() = settings.isFingerprintEnabled()

    override fun isFingerprintToggleSettingAllowed() =
            repository.featureConfig.isTouchIdEnabled
                    && fingerprintManager.isFingerprintSupportedAndEnrolled()
                    && isFingerprintToggleSettingAllowed
                    && settings.isFingerprintOfferDialogShown()


    override fun onFingerprintNotNowAnswered() {
        val count = settings.getCustomInt("fingerprintNotNowAnswersCount")
        settings.setCustomInt("fingerprintNotNowAnswersCount", count + 1)

        val maxValue = repository.featureConfig.touchIdNotShowAttemptsCount
        // Example: with touchIdNotShowAttemptsCount 3, the third answer stores 3 and disables
        // fingerprint; a maximum of 0 only counts and never disables.
        if (maxValue != 0 && (count + 1) >= maxValue) {
            setFingerprintEnabled(false)
        }
    }

    /**
     * Returns to the first-run state: offer needed again, offer dialog unseen, disabled and
     * credentials gone, while cookies are kept, unlike setFingerprintEnabled(false).
     */
    override fun resetFingerprintSetUp() {
        settings.setNeedOfferFingerprintLogin(true)
        settings.setFingerprintOfferDialogShown(false)
        settings.setFingerprintEnabled(false)
        clearCredentials()
    }

    /**
     * Any call, enabling or not, stops future offers; disabling also drops credentials and cookies
     * so no stored login remains.
     */
    override fun setFingerprintEnabled(isEnabled: Boolean) {
        settings.setNeedOfferFingerprintLogin(false)
        settings.setFingerprintEnabled(isEnabled)
        if (!isEnabled) {
            clearCredentials()
            removeLoginCookies()
        }
    }

    private fun removeLoginCookies() {
        cookies.clear(true)
    }

    override fun setFingerprintAllowed(isAllowed: Boolean) {
        isFingerprintAllowed = isAllowed
    }

    override fun setFingerprintToggleSettingAllowed(isAllowed: Boolean) {
        isFingerprintToggleSettingAllowed = isAllowed
    }

    override fun resetFingerprintState() {
        isFingerprintAllowed = true
        isFingerprintToggleSettingAllowed = false
    }

    /**
     * Only the encrypted form of the password is stored; the flag set last is what
     * credentialsWasSaved reads.
     */
    override fun saveCredentials(login: String, password: String) {
        settings.saveLogin(login)
        settings.saveEncryptedPassword(fingerprintManager.encrypt(password))
        settings.setCustomValue("credentialsSavedByFingerprint", true)
    }

    override fun clearCredentials() {
        settings.removeValue("encryptedPassword")
        settings.removeValue("login")
        settings.setCustomValue("credentialsSavedByFingerprint", false)
    }

    override fun loginName(): String = settings.getLogin()

    override fun encryptedPassword(): String =
            settings.getEncryptedPassword()

    private fun credentialsWasSaved() =
            settings.getCustomBool("credentialsSavedByFingerprint", false)
}
