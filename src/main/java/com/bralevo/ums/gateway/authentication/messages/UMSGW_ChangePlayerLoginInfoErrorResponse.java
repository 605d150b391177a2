/*
 * Gateway error response wrapping a ChangePlayerLoginInfoError payload, tagged with the
 * MessagesEnum id resolved once at class load.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ChangePlayerLoginInfoError;

public class UMSGW_ChangePlayerLoginInfoErrorResponse extends DataResponseMessage<ChangePlayerLoginInfoError> {

	private static final long serialVersionUID = -1290773387144099237L;
	
	public static final int ID = MessagesEnum.UMSGW_UMSChangePlayerLoginInfoErrorResponse.getId();
	
	public UMSGW_ChangePlayerLoginInfoErrorResponse(ChangePlayerLoginInfoError data) {
		super(ID, data);
	}
	
	/**
	 * Builds the message with the id alone; the payload-taking constructor above is the one-step
	 * form.
	 */
	public UMSGW_ChangePlayerLoginInfoErrorResponse() {
		super(ID);
	}

}
