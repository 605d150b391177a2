/*
 * Response carrying a single player code, which stays null until setPlayerCode is called.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class SetPlayerInfoInfo extends AbstractCorrelationIdInfo implements IInfo {
    
    /**
     * Boxed Long, so null means no code was set; unboxing it to a long while it is null throws
     * NullPointerException.
     */
    private Long playerCode;
    
    public Long getPlayerCode() {
        return playerCode;
    }
    
    public void setPlayerCode(Long playerCode) {
        this.playerCode = playerCode;
    }
    
    @Override
    public String toString() {
        return "SetPlayerInfoInfo [playerCode=" + playerCode + "]";
    }

}
