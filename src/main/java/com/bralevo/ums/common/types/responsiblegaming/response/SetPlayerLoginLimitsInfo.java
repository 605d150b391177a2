/*
 * Response to setting login limits that declares no fields of its own, so toString always yields
 * the same fixed text.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

@SuppressWarnings("serial")
public class SetPlayerLoginLimitsInfo extends AbstractCorrelationIdInfo implements IInfo {

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SetPlayerLoginLimitsInfo []");
		return builder.toString();
	}

}
