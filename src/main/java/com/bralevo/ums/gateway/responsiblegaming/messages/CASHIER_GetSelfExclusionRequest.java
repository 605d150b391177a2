/*
 * Self-exclusion query request built on the HTTP correlation-id request base. It declares no
 * fields of its own, so the constructor only sets the message id.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.http.AbstractCorrelationIdHttpRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetSelfExclusionRequest;

public class CASHIER_GetSelfExclusionRequest extends AbstractCorrelationIdHttpRequest implements IGetSelfExclusionRequest {

	private static final long serialVersionUID = 5980469756540393350L;
	public static final Integer ID = MessagesEnum.CASHIER_UMSGetSelfExclusionRequest.getId();

	public CASHIER_GetSelfExclusionRequest() {
		super(ID);
	}
	
	/**
	 * Prints only a label around the superclass text, because this class holds nothing else.
	 */
	@Override
	public String toString() {
		return "GetSelfExclusionRequest [" + super.toString() + "]";
	}

}
