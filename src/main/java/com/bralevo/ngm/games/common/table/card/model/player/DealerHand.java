/*
 * A hand whose createScore override makes the Hand constructor build a DealerScore.
 */
package com.bralevo.ngm.games.common.table.card.model.player;

public class DealerHand extends Hand {

    public DealerHand(int id, int playerId) {
        super(id, playerId);
    }

    @Override
    protected Score createScore() {
        return new DealerScore();
    }
}
