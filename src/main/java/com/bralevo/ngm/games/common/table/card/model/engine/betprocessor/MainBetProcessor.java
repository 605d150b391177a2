/*
 * Answers two yes-or-no questions about a player's main bet by passing each one straight to the
 * Player.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.betprocessor;

import com.bralevo.ngm.games.common.table.card.model.player.Player;

public class MainBetProcessor {

    public boolean hasBet(final Player player) {
        return player.hasMainBet();
    }

    public boolean isExceedLimit(final Player player) {
        return player.isExceedMainLimit();
    }
}
