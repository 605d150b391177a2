/*
 * Extends ValidationDataInfo with one Integer pin policy value, which is read and written through
 * plain accessors.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.system.common.types.api.security.authentication.ValidationDataInfo;

public class SessionValidationByPinChangeInfo extends ValidationDataInfo {
	/**
	 * This is a boxed Integer, so it stays null until setPinPolicy runs, and toString then prints
	 * "null".
	 */
	private Integer pinPolicy;

	/**
	 * @return the pinPolicy
	 */
	public Integer getPinPolicy() {
		return pinPolicy;
	}

	/**
	 * @param pinPolicy the pinPolicy to set
	 */
	public void setPinPolicy(Integer pinPolicy) {
		this.pinPolicy = pinPolicy;
	}

	@Override
	public String toString() {
		return "SessionValidationByPinChangeInfo [pinPolicy=" + pinPolicy + "]";
	}
	
	
}
