/*
 * Correlation-id response with no fields of its own that implements ISynchronousCorrelationIdData,
 * so only its type and inherited state carry meaning.
 */
package com.bralevo.ums.common.types.comppoints.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class ComppointsIntoCurrencyInfo extends AbstractCorrelationIdInfo
	implements ISynchronousCorrelationIdData {

	/**
	 * Always returns the same fixed text, so nothing inherited from AbstractCorrelationIdInfo
	 * appears in it.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ComppointsIntoCurrencyInfo []");
		return builder.toString();
	}
	
}
