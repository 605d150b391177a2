/*
 * Holds a list of game names together with an isForce flag.
 */
package com.bralevo.middle.userservice

data class BrokenGames(val games: List<String>, val isForce: Boolean) : BrokenGamesInfo()
