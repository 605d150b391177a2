/*
 * Validation data subtype whose toString prints no fields, including any inherited from
 * ValidationDataInfo.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.system.common.types.api.security.authentication.ValidationDataInfo;

public class SessionValidationByActivationCodeInfo extends ValidationDataInfo {

	@Override
	public String toString() {
		return "SessionValidationByActivationCodeInfo []";
	}
}
