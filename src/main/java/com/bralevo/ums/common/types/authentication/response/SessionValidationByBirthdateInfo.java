/*
 * Adds no data to ValidationDataInfo and only gives birthdate validation responses their own type.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.system.common.types.api.security.authentication.ValidationDataInfo;

public class SessionValidationByBirthdateInfo extends ValidationDataInfo {

	@Override
	public String toString() {
		return "SessionValidationByBirthdateInfo []";
	}
	
	
}
