/*
 * Holds a list of LimitDescription entries, stored by reference, as a correlated response.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.LimitDescription;

import java.util.List;

public class GetPlayerMissingLimitsInfo  extends AbstractCorrelationIdInfo implements IInfo {
	/**
	 * Null if never set; an empty list and an unset value print differently in toString.
	 */
	private List<LimitDescription> missingLimits;

    public List<LimitDescription> getMissingLimits() {
        return missingLimits;
    }

    public void setMissingLimits(List<LimitDescription> missingLimits) {
        this.missingLimits = missingLimits;
    }

	/**
	 * Prints only the list, not the inherited correlation data.
	 */
	@Override
	public String toString() {
		return "GetPlayerMissingLimitsInfo [missingLimits=" + missingLimits + "]";
	}
	
}
