/*
 * Success counterpart of the conversion details error response: it carries a
 * GetCompPointsConversionDetailsInfo payload under the
 * UMSGW_GetCompPointsConversionDetailsResponse id.
 */
package com.bralevo.ums.gateway.comppoints.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.comppoints.response.GetCompPointsConversionDetailsInfo;

public class UMSGW_GetCompPointsConversionDetailsResponse extends DataResponseMessage<GetCompPointsConversionDetailsInfo>{
	
	private static final long serialVersionUID = 1L;
	public static final int ID = MessagesEnum.UMSGW_GetCompPointsConversionDetailsResponse.getId();

	public UMSGW_GetCompPointsConversionDetailsResponse() {
		super(ID);
	}

	/**
	 * Hands the details payload to the superclass together with the fixed id.
	 */
	public UMSGW_GetCompPointsConversionDetailsResponse(GetCompPointsConversionDetailsInfo error) {
		super(ID, error);
	}
}
