/*
 * Carries a ConvertCompPointsError payload under the UMSGW_ConvertCompPointsErrorResponse id. The
 * second constructor also hands that payload to the superclass.
 */
package com.bralevo.ums.gateway.comppoints.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.comppoints.response.ConvertCompPointsError;

public class UMSGW_ConvertCompPointsErrorResponse extends DataResponseMessage<ConvertCompPointsError> {
	
	private static final long serialVersionUID = 1L;
	public static final int ID = MessagesEnum.UMSGW_ConvertCompPointsErrorResponse.getId();

	public UMSGW_ConvertCompPointsErrorResponse() {
		super(ID);
	}

	public UMSGW_ConvertCompPointsErrorResponse(ConvertCompPointsError error) {
		super(ID, error);
	}
}
