/*
 * Defines a get-UMS-player-data request that holds no fields of its own. It relies on the
 * correlation-id superclass for its contents and fixes the message ID.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IGetUmsPlayerDataRequest;

public class UMSGW_GetUmsPlayerDataRequest extends AbstractCorrelationIdGalaxyRequest implements IGetUmsPlayerDataRequest {
	
	private static final long serialVersionUID = 6323102829428161953L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetUmsPlayerDataRequest.getId();

	public UMSGW_GetUmsPlayerDataRequest() {
		super(ID);
	}

	/**
	 * The output is only the superclass text wrapped in brackets.
	 */
	@Override
	public String toString() {
		return "GetUmsPlayerDataRequest [" + super.toString() + "]";
	}
}
