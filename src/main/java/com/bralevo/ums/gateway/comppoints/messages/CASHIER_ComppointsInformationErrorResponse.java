/*
 * Carries a ComppointsInformationError payload inside a DataResponseMessage tagged with the
 * CASHIER_UMSComppointsInformationErrorResponse id. The no-argument constructor sets only that id,
 * and the other constructor also hands the error payload to the superclass.
 */
package com.bralevo.ums.gateway.comppoints.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.comppoints.response.ComppointsInformationError;

public class CASHIER_ComppointsInformationErrorResponse extends DataResponseMessage<ComppointsInformationError> {
	
	private static final long serialVersionUID = 3510329387790827798L;
	public static final int ID = MessagesEnum.CASHIER_UMSComppointsInformationErrorResponse.getId();

	public CASHIER_ComppointsInformationErrorResponse() {
		super(ID);
	}

	public CASHIER_ComppointsInformationErrorResponse(ComppointsInformationError error) {
		super(ID, error);
	}
}
