/*
 * Response for a session-timer call with no fields of its own beyond the inherited correlation id.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class SetPlayerSessionTimerGalaxyInfo extends AbstractCorrelationIdInfo implements IInfo {

	@Override
	public String toString() {
		// The builder only ever receives the fixed label, so the result is constant.
		StringBuilder builder = new StringBuilder();
		builder.append("SetPlayerSessionTimerGalaxyInfo []");
		return builder.toString();
	}

	
}
