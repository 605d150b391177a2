/*
 * Request that carries one handsCount value for the multihand select-hand step. It is tagged with
 * the ID from MessagesEnumCasino and read through IJacksOrBetterMultihandSelectHandRequest.
 */
package com.bralevo.casino.gateway.game.messages.videopokers;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.videopokers.IJacksOrBetterMultihandSelectHandRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class JacksOrBetterMultihandSelectHandRequest 
        extends AbstractGameRequest
        implements IJacksOrBetterMultihandSelectHandRequest {

    private static final long serialVersionUID = -8840054528435533154L;
    public static final int ID = MessagesEnumCasino.CasinoJacksOrBetterMultihandSelectHandRequest.getId();
    
    /**
     * Boxed and package-private, so it stays null until setHandsCount runs, and classes in this
     * package can read or write it directly.
     */
    Integer handsCount;
    
    public JacksOrBetterMultihandSelectHandRequest() {
        super(ID);
    }
    
    @Override
    public Integer getHandsCount() {
        return handsCount;
    }
    
    public void setHandsCount(Integer handsCount) {
        this.handsCount = handsCount;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // The label printed is handCount while the field is handsCount, so search logs for that
        // spelling.
        return "JacksOrBetterMultihandSelectHandRequest [handCount=" + handsCount + ", "
               + super.toString() + "]";
    }
}
