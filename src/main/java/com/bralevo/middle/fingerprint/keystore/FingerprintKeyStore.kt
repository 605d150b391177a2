/*
 * Contract for string encryption whose decryption takes a separately created cipher.
 */
package com.bralevo.middle.fingerprint.keystore

import javax.crypto.Cipher

interface FingerprintKeyStore {

    fun createDecryptCipher(): Cipher?

    fun encrypt(secretData: String): String

    fun decrypt(encryptedData: String, decryptCipher: Cipher): String?
}
