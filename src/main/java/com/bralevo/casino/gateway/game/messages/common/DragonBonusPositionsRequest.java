package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

import java.util.List;

/**
 * Sends the chosen Dragon bonus positions.
 */
public class DragonBonusPositionsRequest extends AbstractGameRequest {

    public static final int ID = MessagesEnumCasino.CasinoDragonBonusPositionsRequest.getId();

    /**
     * The list passed in is stored, not copied, so later changes to that list show up in this
     * request and in its toString.
     */
    private List<Integer> positions;

    public DragonBonusPositionsRequest() {
        super(ID);
    }

    public List<Integer> getPositions() {
        return positions;
    }

    public void setPositions(List<Integer> positions) {
        this.positions = positions;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        return "DragonBonusPositionsRequest [positions=" + positions + ", " + super.toString() + "]";
    }
}
