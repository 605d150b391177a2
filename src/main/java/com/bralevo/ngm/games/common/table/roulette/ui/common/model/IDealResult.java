/*
 * Declares the one value a finished deal reports: its win amount.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.common.model;

public interface IDealResult {

    long getWinAmount();

}
