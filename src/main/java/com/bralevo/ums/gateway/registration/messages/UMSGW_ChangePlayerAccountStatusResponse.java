/*
 * Response message carrying a ChangePlayerAccountStatusInfo under its MessagesEnum ID. One
 * constructor takes the payload with the ID, and the other passes only the ID to the superclass.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.ChangePlayerAccountStatusInfo;

public class UMSGW_ChangePlayerAccountStatusResponse extends DataResponseMessage<ChangePlayerAccountStatusInfo> {

	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_ChangePlayerAccountStatusResponse.getId();

	public UMSGW_ChangePlayerAccountStatusResponse(ChangePlayerAccountStatusInfo data) {
		super(ID, data);
	}

	public UMSGW_ChangePlayerAccountStatusResponse() {
		super(ID);
	}
}
