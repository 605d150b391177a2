/*
 * Success counterpart of the information error response: it carries a ComppointsInformationInfo
 * payload under the CASHIER_UMSComppointsInformationResponse id.
 */
package com.bralevo.ums.gateway.comppoints.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.comppoints.response.ComppointsInformationInfo;

public class CASHIER_ComppointsInformationResponse extends DataResponseMessage<ComppointsInformationInfo>{
	
	private static final long serialVersionUID = -7962784873177701860L;
	public static final int ID = MessagesEnum.CASHIER_UMSComppointsInformationResponse.getId();

	public CASHIER_ComppointsInformationResponse() {
		super(ID);
	}

	/**
	 * Hands the info payload to the superclass together with the fixed id.
	 */
	public CASHIER_ComppointsInformationResponse(ComppointsInformationInfo error) {
		super(ID, error);
	}
}
