/*
 * Success counterpart of the convert error response: it carries a ConvertCompPointsInfo payload
 * under the UMSGW_ConvertCompPointsResponse id.
 */
package com.bralevo.ums.gateway.comppoints.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.comppoints.response.ConvertCompPointsInfo;

public class UMSGW_ConvertCompPointsResponse extends DataResponseMessage<ConvertCompPointsInfo>{
	
	private static final long serialVersionUID = 1L;
	public static final int ID = MessagesEnum.UMSGW_ConvertCompPointsResponse.getId();

	public UMSGW_ConvertCompPointsResponse() {
		super(ID);
	}

	/**
	 * Hands the info payload to the superclass together with the fixed id.
	 */
	public UMSGW_ConvertCompPointsResponse(ConvertCompPointsInfo error) {
		super(ID, error);
	}
}
