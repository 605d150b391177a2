package com.bralevo.middle.location.strategy

/**
 * Raised when a location provider answers without a location.
 */
class NoLocationException : Exception()
