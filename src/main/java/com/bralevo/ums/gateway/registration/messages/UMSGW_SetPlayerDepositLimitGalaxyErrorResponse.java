/*
 * Wraps a SetPlayerDepositLimitGalaxyError payload as a data response message. The MessagesEnum ID
 * is held as a primitive int and passed to the superclass by both constructors.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.SetPlayerDepositLimitGalaxyError;

public class UMSGW_SetPlayerDepositLimitGalaxyErrorResponse extends DataResponseMessage<SetPlayerDepositLimitGalaxyError> {

	private static final long serialVersionUID = 3720862434043755799L;
	
	public static final int ID = MessagesEnum.UMSGW_UMSSetPlayerDepositLimitGalaxyErrorResponse.getId();

	/**
	 * Builds the response without an error payload.
	 */
	public UMSGW_SetPlayerDepositLimitGalaxyErrorResponse() {
		super(ID);
	}
	
	public UMSGW_SetPlayerDepositLimitGalaxyErrorResponse(SetPlayerDepositLimitGalaxyError error) {
		super(ID, error);
	}

}
