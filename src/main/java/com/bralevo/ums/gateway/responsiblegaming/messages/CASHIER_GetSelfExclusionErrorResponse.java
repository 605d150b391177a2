/*
 * Wraps a get-self-exclusion error payload in a data response. Its message id is held as a
 * primitive int, and both constructors pass it to the superclass, one with the payload and one
 * without.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetSelfExclusionError;

public class CASHIER_GetSelfExclusionErrorResponse extends DataResponseMessage<GetSelfExclusionError> {
	
	private static final long serialVersionUID = -8737115692313396888L;
	public static final int ID = MessagesEnum.CASHIER_UMSGetSelfExclusionErrorResponse.getId();
	
	public CASHIER_GetSelfExclusionErrorResponse() {
		super(ID);
	}

	public CASHIER_GetSelfExclusionErrorResponse(GetSelfExclusionError data) {
		super(ID, data);
	}
}
