/*
 * Response payload for a loss-limits call. It carries a list of PlayerRgLimitChangeData entries
 * and an action string alongside the correlation id it inherits from AbstractCorrelationIdInfo.
 * The setters store the given references as they are, so the list stays shared with whoever set
 * it.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.List;

public class SetPlayerLossLimitsGalaxyInfo extends AbstractCorrelationIdInfo implements IInfo {
    private List<PlayerRgLimitChangeData> limits;
    private String action;

    public List<PlayerRgLimitChangeData> getLimits() {
        return limits;
    }

    public void setLimits(List<PlayerRgLimitChangeData> limits) {
        this.limits = limits;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public String toString() {
        // Prints only the two own fields and does not call super.toString(), so the inherited
        // correlation id does not appear.
        return "SetPlayerLossLimitsGalaxyInfo [limits=" + limits + ", action=" + action + "]";
    }
    
    

}
