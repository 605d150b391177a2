package com.bralevo.middle.fingerprint

/**
 * Sealed root for the results emitted by FingerprintManager.decrypt.
 */
sealed class DecryptResult
