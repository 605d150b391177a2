/*
 * Declares storage for game preferences: saved local-storage entries returned as one string, and
 * window session ids kept per game id.
 */
package com.bralevo.unified.commons

interface GamePreferences {

    fun getLocalStorageValues(): String

    fun saveLocalStorageValue(key: String, value: String)

    fun getWindowSessionIds(): Map<String, String>

    fun saveWindowSessionId(gameId: String, windowSessionId: String)

    fun removeWindowSessionId(gameId: String)

    fun removeWindowSessionIds()
}
