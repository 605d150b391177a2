/*
 * Wraps a GetPaymentsUserInfoError in a data response message. The message type is fixed to the ID
 * below, so receivers can tell this error reply apart from other messages by its ID alone.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPaymentsUserInfoError;

public class UMSGW_GetPaymentsUserInfoErrorResponse extends DataResponseMessage<GetPaymentsUserInfoError > {

	private static final long serialVersionUID = 1L;
	/**
	 * Read once from MessagesEnum when the class is initialised, and handed to the superclass by
	 * both constructors.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetPaymentsUserInfoErrorResponse.getId();

	public UMSGW_GetPaymentsUserInfoErrorResponse() {
		super(ID);
	}

	public UMSGW_GetPaymentsUserInfoErrorResponse(GetPaymentsUserInfoError error) {
		super(ID, error);
	}
}
