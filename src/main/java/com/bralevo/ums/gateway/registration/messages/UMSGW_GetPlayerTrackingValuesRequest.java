/*
 * Defines a get-player-tracking-values request that has no fields of its own. Apart from the
 * message ID it fixes here, everything it carries comes from the correlation-id superclass.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IGetPlayerTrackingValuesRequest;

public class UMSGW_GetPlayerTrackingValuesRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPlayerTrackingValuesRequest {

	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_GetPlayerTrackingValuesRequest.getId();
	public UMSGW_GetPlayerTrackingValuesRequest() {
		super(ID);
	}

	/**
	 * Always yields the bracketed class name with nothing inside, because the class has no fields
	 * and the superclass text is not appended.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("UMSGW_GetPlayerTrackingValuesRequest [");
		builder.append("]");
		return builder.toString();
	}

}
