/*
 * A score for the dealer, for whom a charlie hand never counts.
 */
package com.bralevo.ngm.games.common.table.card.model.player;

public class DealerScore extends Score {

    @Override
    public boolean isCharlie() {
        return false;
    }
}
