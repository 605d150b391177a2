/*
 * Game request carrying a self-exclusion duration, filled in through its setter after the id-only
 * constructor runs.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.ISelfExcludeRequest;

public class SelfExcludeRequest extends AbstractGameRequest implements ISelfExcludeRequest {
    private static final long serialVersionUID = -3579989103384381945L;
    public static final int ID = MessagesEnumCasino.CasinoSelfExcludeRequest.getId();

    /**
     * Boxed, so null means not yet set; no range is checked here.
     */
    private Integer exclusionDuration;

    public SelfExcludeRequest() {
        super(ID);
    }

    @Override
    public Integer getExclusionDuration() {
        return exclusionDuration;
    }

    public void setExclusionDuration(Integer exclusionDuration) {
        this.exclusionDuration = exclusionDuration;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // Lists only the duration; the parent's description is not included.
        return "SelfExcludeRequest [exclusionDuration=" + exclusionDuration + "]";
    }
}
