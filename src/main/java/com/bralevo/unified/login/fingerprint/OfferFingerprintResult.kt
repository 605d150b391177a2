/*
 * Closed set of answers to the fingerprint setup offer.
 */
package com.bralevo.unified.login.fingerprint

sealed class OfferFingerprintResult
