/*
 * Wraps a ChangePlayerAccountStatusError as a response message whose ID comes from MessagesEnum.
 * One constructor takes the error payload with the ID, and the other passes only the ID and leaves
 * the payload to the superclass.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.ChangePlayerAccountStatusError;

public class UMSGW_ChangePlayerAccountStatusErrorResponse extends DataResponseMessage<ChangePlayerAccountStatusError> {

	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_ChangePlayerAccountStatusErrorResponse.getId();

	public UMSGW_ChangePlayerAccountStatusErrorResponse(ChangePlayerAccountStatusError data) {
		super(ID, data);
	}

	public UMSGW_ChangePlayerAccountStatusErrorResponse() {
		super(ID);
	}
}
