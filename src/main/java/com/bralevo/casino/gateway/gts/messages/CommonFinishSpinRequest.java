/*
 * Finish-spin request that implements the settle-bets, close-game and open-game interfaces at
 * once, so one instance can go to code that expects any of the three. It adds an int realMode to
 * the gameTitle and gameId it inherits.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.ICloseGameRequest;
import com.bralevo.casino.common.types.gts.requests.IOpenGameRequest;
import com.bralevo.casino.common.types.gts.requests.ISettleBetsRequest;

public class CommonFinishSpinRequest extends CommonAbstractGtsGameRequest implements ISettleBetsRequest, ICloseGameRequest, IOpenGameRequest {

    private static final long serialVersionUID = -5042507495884826830L;
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonFinishSpinRequest.getId();
    
    /**
     * Primitive int, so it is 0 until setRealMode runs, and isPlay4Fun therefore reports true for
     * a request whose mode was never set.
     */
    private int realMode;
    
    public CommonFinishSpinRequest() {
        super(ID);
    }
    
    public void setRealMode(int realMode) {
        this.realMode = realMode;
    }
    
    @Override
    public int getRealMode() {
       return realMode;
    }

    /**
     * True only when realMode is exactly 0; any other value, negatives included, returns false.
     */
    public boolean isPlay4Fun() {
        return realMode == 0;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        return "CommonFinishSpinRequest [realMode=" + realMode + ", " + super.toString() + "]";
    }
}
