package com.bralevo.middle.fingerprint

/**
 * The scanned finger was not recognised; the scan goes on.
 */
object Failed : DecryptResult()
