/*
 * Holds a player's deposit limits as current and waiting lists of DepositLimitNew plus a list of
 * allowed limit strings. Each list is stored by reference through its setter and returned
 * unchanged by its getter, with no checks between the three.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.DepositLimitNew;

import java.util.List;

public class GetPlayerDepositLimitGalaxyNewInfo extends AbstractCorrelationIdInfo implements IInfo {

    private static final long serialVersionUID = 1L;
    /**
     * Any of these lists may be null if its setter was never called.
     */
    private List<DepositLimitNew> currentLimits;
    private List<DepositLimitNew> waitingLimits;
    private List<String> allowedLimits;

    public List<DepositLimitNew> getCurrentLimits() {
        return currentLimits;
    }

    public void setCurrentLimits(List<DepositLimitNew> currentLimits) {
        this.currentLimits = currentLimits;
    }

    public List<DepositLimitNew> getWaitingLimits() {
        return waitingLimits;
    }

    public void setWaitingLimits(List<DepositLimitNew> waitingLimits) {
        this.waitingLimits = waitingLimits;
    }

    public List<String> getAllowedLimits() {
        return allowedLimits;
    }

    public void setAllowedLimits(List<String> allowedLimits) {
        this.allowedLimits = allowedLimits;
    }

    /**
     * The printed label, GetPlayerDepositLimitNewGalaxyInfo, differs from the class name, so a log
     * search by class name will not find these lines. The inherited correlation data is not
     * printed.
     */
    @Override
    public String toString() {
        return "GetPlayerDepositLimitNewGalaxyInfo [currentLimits=" + currentLimits + ", waitingLimits=" + waitingLimits
                + ", allowedLimits=" + allowedLimits + "]";
    }


}
