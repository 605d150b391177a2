/*
 * Closed base type that BrokenGames extends to carry broken-games information.
 */
package com.bralevo.middle.userservice

sealed class BrokenGamesInfo {
}
