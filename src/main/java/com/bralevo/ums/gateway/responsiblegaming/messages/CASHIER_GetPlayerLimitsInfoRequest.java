/*
 * Requests a player's limits info on top of the HTTP correlation-id request base. The class adds
 * no fields of its own, so the constructor only sets the message id.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.http.AbstractCorrelationIdHttpRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetPlayerLimitsInfoRequest;

public class CASHIER_GetPlayerLimitsInfoRequest extends AbstractCorrelationIdHttpRequest implements IGetPlayerLimitsInfoRequest {

	private static final long serialVersionUID = 52775637571601539L;
	public static final Integer ID = MessagesEnum.CASHIER_UMSGetPlayerLimitsInfoRequest.getId();

	public CASHIER_GetPlayerLimitsInfoRequest() {
		super(ID);
	}

	/**
	 * Always returns null, so this request supplies no type to callers of the interface.
	 */
	@Override
	public String getType() {
		return null;
	}

	@Override
	public String toString() {
		return "GetPlayerLimitsInfoRequest [" + super.toString() + "]";
	}
}
