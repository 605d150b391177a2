/*
 * Carries a ComppointsIntoCurrencyError payload inside a DataResponseMessage tagged with the
 * CASHIER_UMSComppointsIntoCurrencyErrorResponse id. The no-argument constructor sets only that
 * id, and the other constructor also hands the error payload to the superclass.
 */
package com.bralevo.ums.gateway.comppoints.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.comppoints.response.ComppointsIntoCurrencyError;

public class CASHIER_ComppointsIntoCurrencyErrorResponse extends DataResponseMessage<ComppointsIntoCurrencyError>{
	
	private static final long serialVersionUID = -547634497418622310L;
	public static final int ID = MessagesEnum.CASHIER_UMSComppointsIntoCurrencyErrorResponse.getId();

	public CASHIER_ComppointsIntoCurrencyErrorResponse() {
		super(ID);
	}

	public CASHIER_ComppointsIntoCurrencyErrorResponse(ComppointsIntoCurrencyError error) {
		super(ID, error);
	}
}
