package com.bralevo.middle.userservice

/**
 * The server reported no broken games for the player.
 */
object NoBrokenGames : BrokenGamesInfo()
