package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerSessionTimerGalaxyError;

/**
 * UMS API: uses through API Gateway to transfer using Galaxy
 * <p>
 * This is the SetPlayerSessionTimer error response that is coming back through the system
 */
public class UMSGW_SetPlayerSessionTimerErrorResponse extends DataResponseMessage<SetPlayerSessionTimerGalaxyError> {

	private static final long serialVersionUID = 1L;

	/**
	 * Ties this error response to its MessagesEnum entry; the no-arg constructor carries no error
	 * payload.
	 */
	public final static Integer ID = MessagesEnum.UMSGW_SetPlayerSessionTimerErrorResponse.getId();

	public UMSGW_SetPlayerSessionTimerErrorResponse() {
		super(ID);
	}

	/**
	 * Wraps the Galaxy error object as the response data.
	 */
	public UMSGW_SetPlayerSessionTimerErrorResponse(SetPlayerSessionTimerGalaxyError error) {
		super(ID, error);
	}

}
