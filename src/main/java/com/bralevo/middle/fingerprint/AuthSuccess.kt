/*
 * Successful fingerprint authentication result carrying a text value, one FingerprintAuthResult
 * case.
 */
package com.bralevo.middle.fingerprint

data class AuthSuccess(val text: String) : FingerprintAuthResult()
