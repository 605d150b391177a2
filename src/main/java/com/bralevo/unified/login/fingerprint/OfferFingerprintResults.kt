package com.bralevo.unified.login.fingerprint

/** The user enabled fingerprint login when it was offered. */
object Accepted : OfferFingerprintResult()

/** The user refused fingerprint login. */
object Denied : OfferFingerprintResult()

/** The user put the offer off. */
object NotNow : OfferFingerprintResult()
