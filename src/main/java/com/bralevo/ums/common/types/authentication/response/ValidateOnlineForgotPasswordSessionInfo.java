/*
 * Correlation-id response that carries a single Long password policy value through plain
 * accessors.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class ValidateOnlineForgotPasswordSessionInfo extends AbstractCorrelationIdInfo implements IInfo {

	private static final long serialVersionUID = 1L;
	
	/**
	 * This is a boxed Long, so it stays null until setPasswordPolicy runs, and toString then
	 * prints "null".
	 */
	private Long passwordPolicy;

	public Long getPasswordPolicy() {
		return passwordPolicy;
	}

	public void setPasswordPolicy(Long passwordPolicy) {
		this.passwordPolicy = passwordPolicy;
	}

	@Override
	public String toString() {
		return "ValidateOnlineForgotPasswordSessionInfo [passwordPolicy=" + passwordPolicy + "]";
	}
	
}
