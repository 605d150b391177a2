/*
 * Requests comp points conversion details with no fields of its own. Besides the correlation id
 * handled by AbstractCorrelationIdGalaxyRequest, only the message id set in the constructor
 * identifies it.
 */
package com.bralevo.ums.gateway.comppoints.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.comppoints.request.IGetCompPointsConversionDetailsRequest;

public class UMSGW_GetCompPointsConversionDetailsRequest extends AbstractCorrelationIdGalaxyRequest implements IGetCompPointsConversionDetailsRequest {

	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_GetCompPointsConversionDetailsRequest.getId();

	public UMSGW_GetCompPointsConversionDetailsRequest() {
		super(ID);
	}
	
	/**
	 * Always prints the class name with empty brackets, since there are no fields to show.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("UMSGW_GetCompPointsConversionDetailsRequest []");
		return builder.toString();
	}
}
