/*
 * Keeps one RSA key pair in the Android keystore under a fixed alias and uses it to encrypt
 * strings to Base64 with OAEP and back. The store is opened on construction, and the pair is
 * created then if it is missing. The private key needs user authentication, so the caller must
 * authenticate the cipher from createDecryptCipher before passing it to decrypt. Both cipher
 * builders regenerate the pair once when the key reports permanent invalidation.
 */
package com.bralevo.middle.fingerprint.keystore

import android.annotation.TargetApi
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

class RsaFingerprintKeyStore : FingerprintKeyStore {

    private val androidKeyStore = "AndroidKeyStore"
    private val keyAlias = "passwordKeyAlias"
    private val transformation = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding"
    private val base64Mode = android.util.Base64.NO_WRAP

    /**
     * Runs at construction: load(null) opens the platform store, and the pair is generated only
     * when the alias is absent, so existing ciphertexts stay decryptable across instances.
     */
    private val keyStore: KeyStore = KeyStore.getInstance(androidKeyStore).apply {
        load(null)
        if (!containsAlias(keyAlias)) {
            generateKeyPair()
        }
    }

    /**
     * Deleting the entry discards the old private key, so any value encrypted earlier can no
     * longer be decrypted.
     */
    private fun reGenerateKeyPair() {
        keyStore.load(null)
        keyStore.deleteEntry(keyAlias)
        generateKeyPair()
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun generateKeyPair() {
        // Below M nothing is generated, so the alias stays absent; later key lookups then throw
        // inside the cipher builders, which return null.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                val keyGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, androidKeyStore)
                // Private-key use requires user authentication, which is why decryption goes
                // through the fingerprint CryptoObject.
                val builder = KeyGenParameterSpec.Builder(
                    keyAlias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    )
                    .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                    .setUserAuthenticationRequired(true)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Keeps the key valid when new fingerprints are enrolled.
                    builder.setInvalidatedByBiometricEnrollment(false)
                }
                keyGenerator.initialize(builder.build())
                keyGenerator.generateKeyPair()
            } catch (e: Exception) {
                // Failures are only printed; the missing key then shows up later as null ciphers.
                e.printStackTrace()
            }
        }
    }

    override fun encrypt(secretData: String): String {
        return try {
            // An empty string is returned when no cipher can be built or encryption throws.
            val cipher = createEncryptCipher() ?: return ""

            val bytes = secretData.toByteArray()
            // NO_WRAP produces a single line, and decrypt decodes with the same flag; text is
            // converted to UTF-8 bytes here and back by decrypt.
            return Base64.encodeToString(cipher.doFinal(bytes), base64Mode) ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    override fun decrypt(encryptedData: String, decryptCipher: Cipher): String? {
        return try {
            // A wrong key, bad Base64 or corrupt data throws here and yields null.
            val bytes = decryptCipher.doFinal(Base64.decode(encryptedData, base64Mode))
            return String(bytes)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun createDecryptCipher(): Cipher? {
        var result: Cipher? = null
        try {
            result = loadDecryptedCipher()
        } catch (e: KeyPermanentlyInvalidatedException) {
            // The key has been permanently invalidated,
            // so regenerate the key pair and rebuild the cipher object with the new key
            reGenerateKeyPair()
            // The retry sits outside the try, so a second failure propagates to the caller.
            result = loadDecryptedCipher()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun createEncryptCipher(): Cipher? {
        var result: Cipher? = null
        try {
            result = loadEncryptedCipher()
        } catch (e: KeyPermanentlyInvalidatedException) {
            // The key has been permanently invalidated,
            // so regenerate the key pair and rebuild the cipher object with the new key
            reGenerateKeyPair()
            // As in createDecryptCipher, a failing retry is not caught here.
            result = loadEncryptedCipher()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }


    //Take the public key from the keystore and make a cipher from it
    private fun loadEncryptedCipher(): Cipher {

        val publicKey = this.publicKey()

        val factory = KeyFactory.getInstance(publicKey.algorithm)
        // Rebuilding the public key from its X.509 encoding gives a key object detached from the
        // keystore entry; it is used with explicit OAEP parameters, a SHA-256 digest with MGF1
        // over SHA-1.
        val publicKeySpec: PublicKey = factory.generatePublic(X509EncodedKeySpec(publicKey.encoded))

        val spec = OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT)
        val encryptCipher = Cipher.getInstance(transformation)
        encryptCipher.init(Cipher.ENCRYPT_MODE, publicKeySpec, spec)
        return encryptCipher
    }


    //Get the private key from the keystore and make a cipher from it
    private fun loadDecryptedCipher(): Cipher {
        val decryptCipher = Cipher.getInstance(transformation)
        val privateKey = this.privateKey()
        // init can throw KeyPermanentlyInvalidatedException, which the callers handle by
        // regenerating the pair.
        decryptCipher.init(Cipher.DECRYPT_MODE, privateKey)
        return decryptCipher
    }

    /**
     * Reads the key with a null password; a missing entry returns null, and the cast then throws.
     */
    private fun privateKey(): PrivateKey = this.keyStore.getKey(this.keyAlias, null) as PrivateKey

    private fun publicKey(): PublicKey {
        val certificate = this.keyStore.getCertificate(this.keyAlias)
        // getCertificate returns null for an absent alias, so this dereference throws.
        return certificate.publicKey
    }
}
