/*
 * Empty success result for a password change; its only data is the inherited correlation id.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class PasswordChangedInfo extends AbstractCorrelationIdInfo implements IInfo {

	@Override
	public String toString() {
		return "PasswordChangedInfo []";
	}
}
