/*
 * Device fingerprint checks plus password encryption, with decryption emitted as an RxJava
 * Observable of DecryptResult.
 */
package com.bralevo.middle.fingerprint

import rx.Observable

interface FingerprintManager {
    fun isFingerprintBlocked(): Boolean
    fun isFingerprintSupportedAndEnrolled(): Boolean
    fun encrypt(secretData: String): String
    fun decrypt(encryptedData: String): Observable<DecryptResult>
}
