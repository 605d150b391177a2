package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.SubmitActionClosedError;

/**
 * The Class UMSGW_SubmitActionClosedErrorResponse.
 */
public class UMSGW_SubmitActionClosedErrorResponse extends DataResponseMessage<SubmitActionClosedError> {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -3801188085702893217L;

	/** The Constant ID. */
	public static final int ID = MessagesEnum.UMSGW_UMSSubmitActionClosedErrorResponse.getId();

	/**
	 * The enum constant has a UMS prefix that the class name lacks, and it must match the one the
	 * receiver expects.
	 */
	public UMSGW_SubmitActionClosedErrorResponse() {
		super(ID);
	}

	/**
	 * Instantiates a new UMSGW submit action closed error response.
	 *
	 * @param data
	 *            the data
	 */
	public UMSGW_SubmitActionClosedErrorResponse(SubmitActionClosedError data) {
		// The data is kept by reference and is not checked for null.
		super(ID, data);
	}

}
