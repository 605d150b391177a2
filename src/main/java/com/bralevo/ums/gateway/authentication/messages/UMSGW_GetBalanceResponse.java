/*
 * Wraps a GetBalanceInfo payload as a data response tagged with the UMSGW_UMSGetBalanceResponse
 * message ID; one constructor sets the payload at creation, while the no-argument one passes only
 * the ID.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.GetBalanceInfo;

/**
 * The Class GetBalanceResponse.
 */
public class UMSGW_GetBalanceResponse extends DataResponseMessage<GetBalanceInfo> {

	private static final long serialVersionUID = -6151196662343204364L;
	public static final int ID = MessagesEnum.UMSGW_UMSGetBalanceResponse.getId();
	
	public UMSGW_GetBalanceResponse(GetBalanceInfo data) {
		super(ID, data);
	}
	
	public UMSGW_GetBalanceResponse() {
		super(ID);
	}
}
