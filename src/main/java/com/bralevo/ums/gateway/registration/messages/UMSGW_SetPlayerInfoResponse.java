/*
 * Response carrying a SetPlayerInfoInfo payload. It is created empty with its MessagesEnum ID and
 * filled afterwards through setData.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.SetPlayerInfoInfo;

public class UMSGW_SetPlayerInfoResponse extends DataResponseMessage<SetPlayerInfoInfo> {

	private static final long serialVersionUID = -2450312188278516648L;
	
	public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerInfoResponse.getId();

	public UMSGW_SetPlayerInfoResponse() {
		super(ID);
	}

	/**
	 * Delegates straight to the superclass, so behaviour is unchanged. The override only
	 * redeclares the method with the concrete payload type.
	 */
	@Override 
	public void setData(SetPlayerInfoInfo data) {
		super.setData(data);
	}
	
}
