package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.StartOnlineForgotPasswordSessionError;

/**
 * The Class UMSGW_StartOnlineForgotPasswordSessionErrorResponse.
 */
public class UMSGW_StartOnlineForgotPasswordSessionErrorResponse extends DataResponseMessage<StartOnlineForgotPasswordSessionError> {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
	
	/** The Constant ID. */
	public final static int ID = MessagesEnum.UMSGW_UMSStartOnlineForgotPasswordSessionErrorResponse.getId();
	
	/**
	 * Instantiates a new UMSGW start online forgot password session error response.
	 */
	public UMSGW_StartOnlineForgotPasswordSessionErrorResponse() {
		// The enum constant carries a UMS prefix, and changing it breaks matching with the
		// receiver.
		super(ID);
	}
	
	/**
	 * Instantiates a new UMSGW start online forgot password session error response.
	 *
	 * @param data the data
	 */
	public UMSGW_StartOnlineForgotPasswordSessionErrorResponse(StartOnlineForgotPasswordSessionError data) {
		// The payload is passed straight to DataResponseMessage, and a null value leaves the
		// response with no error details.
		super(ID, data);
	}
}
