package com.bralevo.middle.fingerprint

/**
 * Too many failed attempts: the sensor is locked for a while.
 */
object Blocked : DecryptResult()
