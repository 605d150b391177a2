/*
 * Decryption result carrying the recovered plain text.
 */
package com.bralevo.middle.fingerprint

class Success(val text: String) : DecryptResult()
