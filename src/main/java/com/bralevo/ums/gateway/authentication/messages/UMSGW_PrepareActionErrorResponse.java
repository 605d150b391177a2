/*
 * Error reply message for the prepare-action exchange, carrying a PrepareActionError payload under
 * the message type id looked up from MessagesEnum.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.PrepareActionError;

/**
 * The Class UMSGW_PrepareActionErrorResponse.
 */
public class UMSGW_PrepareActionErrorResponse extends DataResponseMessage<PrepareActionError> {

	private static final long serialVersionUID = 1L;
	/**
	 * Resolved once at class load and passed up by both constructors, so every instance carries
	 * this type id.
	 */
	public static final int ID = MessagesEnum.UMSGW_PrepareActionErrorResponse.getId();

	public UMSGW_PrepareActionErrorResponse() {
		super(ID);
	}

	public UMSGW_PrepareActionErrorResponse(PrepareActionError error) {
		super(ID, error);
	}

}
