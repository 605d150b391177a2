/*
 * A hand that also owns the bet place holding its stake.
 */
package com.bralevo.ngm.games.common.table.card.model.player;

public class PlayerHand extends Hand {

    protected final BjBetPlace betPlace;

    public PlayerHand(int id, int playerId, BjBetPlace betPlace) {
        super(id, playerId);
        this.betPlace = betPlace;
    }

    public BjBetPlace getBetPlace() {
        return betPlace;
    }
}
