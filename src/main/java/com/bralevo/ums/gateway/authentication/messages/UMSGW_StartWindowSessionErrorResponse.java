package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.StartWindowSessionError;

/**
 * The Class UMSGW_StartWindowSessionErrorResponse.
 */
public class UMSGW_StartWindowSessionErrorResponse extends DataResponseMessage<StartWindowSessionError> {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -4898231875954044976L;

	/** The Constant ID. */
	public final static int ID = MessagesEnum.UMSGW_UMSStartWindowSessionErrorResponse.getId();

	/**
	 * The no-argument constructor leaves the error payload unset until it is assigned.
	 */
	public UMSGW_StartWindowSessionErrorResponse() {
		super(ID);
	}

	/**
	 * Instantiates a new UMSGW start window session error response.
	 *
	 * @param data
	 *            the data
	 */
	public UMSGW_StartWindowSessionErrorResponse(StartWindowSessionError data) {
		super(ID, data);
	}

}
