package com.bralevo.middle.fingerprint

/**
 * Decryption could not run or ended with an error.
 */
object UnexpectedResult : DecryptResult()
