package com.bralevo.middle.fingerprint

/**
 * Sealed root for fingerprint authentication outcomes; AuthSuccess is one subclass.
 */
sealed class FingerprintAuthResult
