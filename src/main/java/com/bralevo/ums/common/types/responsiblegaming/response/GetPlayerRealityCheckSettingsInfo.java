/*
 * Holds reality-check settings: a nullable enabled flag and a Long time period.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class GetPlayerRealityCheckSettingsInfo extends AbstractCorrelationIdInfo implements IInfo {
    private static final long serialVersionUID = 1L;
    /**
     * Boxed Boolean, so an unset flag reads null rather than false.
     */
    private Boolean isEnabled;
    /**
     * No unit is applied here; the Long is stored and returned unchanged.
     */
    private Long timePeriod;

    public Boolean getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public Long getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(Long timePeriod) {
        this.timePeriod = timePeriod;
    }

    /**
     * Goes through the getters, so a subclass override of either getter changes the output.
     */
    @Override
    public String toString() {
        return "GetPlayerRealityCheckSettingsInfo [isEnabled=" + getIsEnabled() + ", timePeriod=" + getTimePeriod() + "]";
    }
}
