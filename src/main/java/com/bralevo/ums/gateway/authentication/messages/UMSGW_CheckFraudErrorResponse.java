package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.CheckFraudError;

/**
 * The Class CheckFraudErrorResponse.
 */
public class UMSGW_CheckFraudErrorResponse extends DataResponseMessage<CheckFraudError> {

	/**
	 * Changing this value breaks deserialization of instances serialized with the current value.
	 */
	private static final long serialVersionUID = 1L;

	/** The Constant ID. */
	public static final int ID = MessagesEnum.UMSGW_CheckFraudErrorResponse.getId();

	/**
	 * Instantiates a new check fraud error response.
	 */
	public UMSGW_CheckFraudErrorResponse() {
		// The no-argument form leaves the data unset and is kept so the message can be created
		// before its payload is filled in.
		super(ID);
	}

	/**
	 * Instantiates a new check fraud error response.
	 *
	 * @param data the data
	 */
	public UMSGW_CheckFraudErrorResponse(CheckFraudError data) {
		// Binds the payload to this class's fixed ID, so the error is always sent under
		// UMSGW_CheckFraudErrorResponse.
		super(ID, data);
	}
}
