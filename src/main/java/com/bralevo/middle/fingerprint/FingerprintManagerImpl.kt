/*
 * Provides fingerprint-gated encryption and decryption of short strings, plus a temporary lockout
 * after sensor errors. The process-wide instance is picked by API level. On M and above, decrypt
 * gets a private-key cipher from RsaFingerprintKeyStore and gives it to the sensor as a
 * CryptoObject, then emits one DecryptResult per sensor callback. encrypt needs no fingerprint.
 * Sensor errors other than cancellation store a lockout expiry in Settings, and
 * isFingerprintBlocked reads it back.
 */
package com.bralevo.middle.fingerprint

import android.content.Context
import android.os.Build
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat
import com.bralevo.middle.fingerprint.keystore.FingerprintKeyStore
import com.bralevo.middle.fingerprint.keystore.RsaFingerprintKeyStore
import com.bralevo.middle.settings.Settings
import com.bralevo.unified.utils.Logger
import java.util.Calendar
import java.util.concurrent.TimeUnit
import rx.Observable

class FingerprintManagerImpl private constructor(
    context: Context,
    val settings: Settings
) : FingerprintManager {

    /**
     * Length of the lockout written after a sensor error; 30 s becomes 30,000 ms in
     * updateDisableFingerprintExpirationTime.
     */
    private val fingerprintBlockDurationInSeconds = 30L //30 seconds
    /**
     * Error code treated as cancellation, which neither emits Blocked nor starts a lockout.
     */
    private val fingerprintErrorCanceled = 5

    private val fingerprintManagerCompat = FingerprintManagerCompat.from(context)

    private val keyStore: FingerprintKeyStore = RsaFingerprintKeyStore()

    companion object {
        @Volatile private var cachedInstance: FingerprintManager? = null

        fun getInstance(context: Context, settings: Settings): FingerprintManager =
            cachedInstance ?: synchronized(this) {
                createInstance(context, settings).also { cachedInstance = it }
            }

        private fun createInstance(context: Context, settings: Settings): FingerprintManager {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Logger.d("FingerprintManagerImpl is initialized")
                FingerprintManagerImpl(context, settings)
            } else {
                Logger.d("FingerPrintNotSupported is initialized")
                FingerPrintNotSupported
            }
        }

        // Fallback for devices below M: it reports no fingerprint support and no lockout, answers
        // decrypt with UnexpectedResult and returns encrypt input unchanged.
        private object FingerPrintNotSupported : FingerprintManager {
            override fun isFingerprintSupportedAndEnrolled(): Boolean = false

            override fun isFingerprintBlocked(): Boolean = false

            override fun decrypt(encryptedData: String): rx.Observable<DecryptResult> {
                return rx.Observable.create({ emitter ->
                    emitter.onNext(UnexpectedResult)
                }, rx.Emitter.BackpressureMode.BUFFER)
            }

            override fun encrypt(secretData: String): String = secretData

        }
    }

    override fun decrypt(encryptedData: String): Observable<DecryptResult> {
        return rx.Observable.create({ emitter ->

            val decryptCipher = keyStore.createDecryptCipher()
            // A null cipher means the key could not be loaded, so the sensor is never started and
            // the stream gets a single UnexpectedResult.
            if (decryptCipher == null) {
                emitter.onNext(UnexpectedResult)
                return@create
            }
            // The key requires user authentication, so the cipher inside this CryptoObject can
            // decrypt only after this fingerprint check succeeds.
            val cryptoObject = FingerprintManagerCompat.CryptoObject(decryptCipher)
            val cancellationSignal = android.support.v4.os.CancellationSignal()
            // Shares the cancellation signal with authenticate, so unsubscribing stops the sensor
            // and each callback below drops results after that.
            val subscription = DecryptSubscription(cancellationSignal)

            // Flags are 0 and the handler is null; each callback pushes at most one result into
            // the BUFFER-mode emitter.
            fingerprintManagerCompat.authenticate(
                cryptoObject,
                0,
                cancellationSignal,
                object : FingerprintManagerCompat.AuthenticationCallback() {
                    override fun onAuthenticationFailed() {
                        if (!subscription.isUnsubscribed()) {
                            emitter.onNext(Failed)
                        }
                    }

                    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
                        // Example: an error at now = 1,000,000 ms stores 1,030,000 ms, so
                        // isFingerprintBlocked stays true until then; cancellation skips both
                        // steps.
                        if (!subscription.isUnsubscribed() && errMsgId != fingerprintErrorCanceled) {
                            updateDisableFingerprintExpirationTime()
                            emitter.onNext(Blocked)
                        }
                    }

                    // Sensor hints, such as a partial read, are reported as Failed, the same as an
                    // unmatched finger.
                    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence?) {
                        if (!subscription.isUnsubscribed()) {
                            emitter.onNext(Failed)
                        }
                    }

                    override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
                        if (!subscription.isUnsubscribed()) {
                            // Runs the now-authenticated cipher over the Base64 text; null from
                            // the key store is mapped to UnexpectedResult.
                            val decryptedData = keyStore.decrypt(encryptedData, decryptCipher)
                            if (decryptedData != null) {
                                emitter.onNext(Success(decryptedData))
                            } else {
                                emitter.onNext(UnexpectedResult)
                            }
                        }
                    }
                },
                null
            )
            // Registered after authenticate starts, so unsubscribing cancels the same signal that
            // was passed to it.
            emitter.setSubscription(subscription)
        }, rx.Emitter.BackpressureMode.BUFFER)
    }

    override fun encrypt(secretData: String): String = keyStore.encrypt(secretData)

    override fun isFingerprintSupportedAndEnrolled(): Boolean {
        return fingerprintManagerCompat.isHardwareDetected && fingerprintManagerCompat.hasEnrolledFingerprints()
    }

    override fun isFingerprintBlocked(): Boolean {
        // Zero or any past timestamp means not blocked; the comparison is strict, so at exactly
        // the expiry it reports false.
        val disabledFingerprintExpirationTime = settings.fingerprintDisabledExpirationTimeInMillis
        val currentTime = Calendar.getInstance().timeInMillis
        return disabledFingerprintExpirationTime > currentTime
    }

    private fun updateDisableFingerprintExpirationTime() {
        val currentTime = Calendar.getInstance().timeInMillis
        val expirationTime = currentTime + TimeUnit.SECONDS.toMillis(fingerprintBlockDurationInSeconds)
        settings.setFingerprintDisableExpirationTime(expirationTime)
    }

    /**
     * Links Rx unsubscription to the sensor: unsubscribe sets the flag the callbacks check and
     * cancels the signal only if it is not already canceled.
     */
    class DecryptSubscription(private val cancellationSignal: android.support.v4.os.CancellationSignal) : rx.Subscription {

        private var unsubscribed = false

        override fun isUnsubscribed(): Boolean = unsubscribed

        override fun unsubscribe() {
            unsubscribed = true
            if (!cancellationSignal.isCanceled) {
                cancellationSignal.cancel()
            }
        }
    }

}
