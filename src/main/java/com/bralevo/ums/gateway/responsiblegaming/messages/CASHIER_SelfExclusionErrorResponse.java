/*
 * Wraps a self-exclusion error payload in a data response with a primitive int message id. One
 * constructor attaches the payload, and the no-argument one sets only the id.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SelfExclusionError;

public class CASHIER_SelfExclusionErrorResponse extends DataResponseMessage<SelfExclusionError> {

	private static final long serialVersionUID = -528076482079429151L;
	public static final int ID = MessagesEnum.CASHIER_UMSSelfExclusionErrorResponse.getId();

	public CASHIER_SelfExclusionErrorResponse() {
		super(ID);
	}

	public CASHIER_SelfExclusionErrorResponse(SelfExclusionError data) {
		super(ID, data);
	}
}
