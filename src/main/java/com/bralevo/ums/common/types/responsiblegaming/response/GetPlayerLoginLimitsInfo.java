/*
 * Holds a list of LoginLimitsEntityData entries as a correlated response.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.LoginLimitsEntityData;

import java.util.List;

public class GetPlayerLoginLimitsInfo extends AbstractCorrelationIdInfo implements IInfo {
	/**
	 * Stored by reference with no copy, so the caller's later changes show here; null is kept as
	 * given.
	 */
	private List<LoginLimitsEntityData> loginLimits;

	public List<LoginLimitsEntityData> getLoginLimits() {
		return loginLimits;
	}

	public void setLoginLimits(List<LoginLimitsEntityData> loginLimits) {
		this.loginLimits = loginLimits;
	}

	/**
	 * Prints only the list, not the inherited correlation data.
	 */
	@Override
	public String toString() {
		return "GetPlayerLoginLimitsInfo [loginLimits=" + loginLimits + "]";
	}

}
