/*
 * Holds a panic-button configuration: a nullable enabled flag and an Integer self-exclusion time.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class GetPanicButtonConfigurationInfo extends AbstractCorrelationIdInfo implements IInfo{
	/**
	 * Boxed Boolean, so it has three states; an unset flag reads null, not false.
	 */
	private Boolean enabled;
	/**
	 * No unit is fixed here; the value is stored and returned unchanged.
	 */
	private Integer selfExcludeTime;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Integer getSelfExcludeTime() {
        return selfExcludeTime;
    }

    public void setSelfExcludeTime(Integer selfExcludeTime) {
        this.selfExcludeTime = selfExcludeTime;
    }

	@Override
	public String toString() {
		return "GetPanicButtonConfigurationInfo [enabled=" + enabled + ", selfExcludeTime=" + selfExcludeTime
				+ "]";
	}
    
    

}
