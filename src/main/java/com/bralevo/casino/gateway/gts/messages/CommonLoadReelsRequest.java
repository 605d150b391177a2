/*
 * Load-reels request that adds a boxed drawId to the gameTitle and gameId inherited from
 * CommonAbstractGtsGameRequest, and exposes it through ILoadReelsRequest.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.ILoadReelsRequest;

public class CommonLoadReelsRequest extends CommonAbstractGtsGameRequest implements ILoadReelsRequest {

    private static final long serialVersionUID = 3125190275650898059L;
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonLoadReelsRequest.getId();
    
    /**
     * Protected and boxed, so subclasses may set it directly, and it stays null until set;
     * getDrawId passes that null through.
     */
    protected Long drawId;

    public CommonLoadReelsRequest() {
        super(ID);
    }

    @Override
    public Long getDrawId() {
        return drawId;
    }

    public void setDrawId(Long drawId) {
        this.drawId = drawId;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // Prints drawId first, then the parent's gameTitle and gameId fragment.
        return "LoadReelsRequest [drawId=" + drawId + ", " + super.toString() + "]";
    }

}
