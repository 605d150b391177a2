/*
 * Wraps a single SessionTimerData object as a correlated response.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class GetPlayerSessionTimerInfo extends AbstractCorrelationIdInfo implements IInfo {
    private static final long serialVersionUID = 1L;
    /**
     * Held by reference and null until set; toString then prints "null".
     */
    private SessionTimerData sessionTimer;

    public SessionTimerData getSessionTimer() {
        return sessionTimer;
    }

    public void setSessionTimer(SessionTimerData sessionTimer) {
        this.sessionTimer = sessionTimer;
    }

    /**
     * Prints only the nested timer, not the inherited correlation data.
     */
    @Override
    public String toString() {
        return "GetPlayerSessionTimerInfo [sessionTimer=" + sessionTimer + "]";
    }
}
