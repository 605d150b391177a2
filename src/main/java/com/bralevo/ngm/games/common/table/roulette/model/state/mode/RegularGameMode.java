/*
 * Marker mode with no members of its own, pushed first by RouletteGameState.
 */
package com.bralevo.ngm.games.common.table.roulette.model.state.mode;

public class RegularGameMode extends BaseGameMode {
}
