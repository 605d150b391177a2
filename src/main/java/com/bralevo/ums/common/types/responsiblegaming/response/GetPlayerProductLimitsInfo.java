/*
 * Holds current and waiting PlayerProductLimit lists as a correlated response, with no checks
 * between them.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.PlayerProductLimit;

import java.util.List;

public class GetPlayerProductLimitsInfo extends AbstractCorrelationIdInfo implements IInfo {
    /**
     * Fixed at 1L; the id does not change when fields are added or removed.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Both lists are stored by reference, so an element may appear in both if the caller adds it
     * to both.
     */
    private List<PlayerProductLimit> currentLimits;
    private List<PlayerProductLimit> waitingLimits;

    public List<PlayerProductLimit> getCurrentLimits() {
        return currentLimits;
    }

    public void setCurrentLimits(List<PlayerProductLimit> currentLimits) {
        this.currentLimits = currentLimits;
    }

    public List<PlayerProductLimit> getWaitingLimits() {
        return waitingLimits;
    }

    public void setWaitingLimits(List<PlayerProductLimit> waitingLimits) {
        this.waitingLimits = waitingLimits;
    }

    /**
     * Reads fields directly and prints each element through its own toString; inherited data is
     * omitted.
     */
    @Override
    public String toString() {
        return "GetPlayerProductLimitsInfo [currentLimits=" + currentLimits + ", waitingLimits=" + waitingLimits + "]";
    }


}
