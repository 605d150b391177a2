package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.RegisterPushApplicationError;

/**
 * The Class UMSGW_RegisterPushApplicationErrorResponse.
 */
public class UMSGW_RegisterPushApplicationErrorResponse extends DataResponseMessage<RegisterPushApplicationError> {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
	
	/** The Constant ID. */
	public static final int ID = MessagesEnum.UMSGW_RegisterPushApplicationErrorResponse.getId();
	
	/**
	 * Instantiates a new UMSGW register push application error response.
	 */
	public UMSGW_RegisterPushApplicationErrorResponse() {
		// With the no-argument constructor the payload starts empty and must be set before
		// sending, or the receiver gets no error data.
		super(ID);
	}
	
	/**
	 * Instantiates a new UMSGW register push application error response.
	 *
	 * @param data the data
	 */
	public UMSGW_RegisterPushApplicationErrorResponse(RegisterPushApplicationError data) {
		// The error object is passed through by reference, so later changes to it still show in
		// this response.
		super(ID, data);
	}
}
