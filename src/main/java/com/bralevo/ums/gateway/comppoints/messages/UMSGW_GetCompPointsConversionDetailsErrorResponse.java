/*
 * Carries a GetCompPointsConversionDetailsError payload inside a DataResponseMessage tagged with
 * the UMSGW_GetCompPointsConversionDetailsErrorResponse id. The second constructor also hands the
 * error payload to the superclass.
 */
package com.bralevo.ums.gateway.comppoints.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.comppoints.response.GetCompPointsConversionDetailsError;

public class UMSGW_GetCompPointsConversionDetailsErrorResponse extends DataResponseMessage<GetCompPointsConversionDetailsError> {
	
	private static final long serialVersionUID = 1L;
	public static final int ID = MessagesEnum.UMSGW_GetCompPointsConversionDetailsErrorResponse.getId();

	public UMSGW_GetCompPointsConversionDetailsErrorResponse() {
		super(ID);
	}

	public UMSGW_GetCompPointsConversionDetailsErrorResponse(GetCompPointsConversionDetailsError error) {
		super(ID, error);
	}
}
