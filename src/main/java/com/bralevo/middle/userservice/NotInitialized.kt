package com.bralevo.middle.userservice

/**
 * Broken games were not fetched yet (or the cache was cleared).
 */
object NotInitialized : BrokenGamesInfo()
