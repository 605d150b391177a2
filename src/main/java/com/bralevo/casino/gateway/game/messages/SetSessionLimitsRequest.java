/*
 * Game request carrying two optional session limits, a duration and a loss amount, each set
 * through its own setter after construction.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.ISetSessionLimitsRequest;

public class SetSessionLimitsRequest extends AbstractGameRequest implements ISetSessionLimitsRequest {
    private static final long serialVersionUID = -1032707244665758575L;
    public static final int ID = MessagesEnumCasino.CasinoSetSessionLimitsRequest.getId();

    /**
     * Both limits are boxed, so either may be left null independently; no ranges are enforced
     * here.
     */
    private Integer durationLimit;
    private Long lossLimit;

    public SetSessionLimitsRequest() {
        super(ID);
    }

    @Override
    public Integer getDurationLimit() {
        return durationLimit;
    }

    @Override
    public Long getLossLimit() {
        return lossLimit;
    }

    public void setDurationLimit(Integer durationLimit) {
        this.durationLimit = durationLimit;
    }

    public void setLossLimit(Long lossLimit) {
        this.lossLimit = lossLimit;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // Prints both limits, showing null for any unset one, and omits the parent's description.
        return "SetSessionLimitsRequest [durationLimit=" + durationLimit + ", lossLimit=" + lossLimit + "]";
    }
}
