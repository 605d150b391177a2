/*
 * Wraps a single UserPaymentsInfoData object as a correlated response.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.UserPaymentsInfoData;

public class GetPaymentsUserInfo extends AbstractCorrelationIdInfo implements IInfo {
	private static final long serialVersionUID = 1L;
	/**
	 * Held by reference; changes the caller makes after setting it show through the getter.
	 */
	private UserPaymentsInfoData userPaymentsInfoData;

	public UserPaymentsInfoData getUserPaymentsInfoData() {
		return userPaymentsInfoData;
	}

	public void setUserPaymentsInfoData(UserPaymentsInfoData userPaymentsInfoData) {
		this.userPaymentsInfoData = userPaymentsInfoData;
	}

	/**
	 * Prints the nested object through its own toString, or "null" when unset; the inherited data
	 * is omitted.
	 */
	@Override
	public String toString() {
		return "GetPaymentsUserInfo [userPaymentsInfoData=" + userPaymentsInfoData + "]";
	}

}
