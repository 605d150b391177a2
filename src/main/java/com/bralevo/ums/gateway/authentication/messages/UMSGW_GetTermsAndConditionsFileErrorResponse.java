package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.GetTermsAndConditionsFileError;

/**
 * The Class GetTermsAndConditionsFileErrorResponse.
 */
public class UMSGW_GetTermsAndConditionsFileErrorResponse extends DataResponseMessage<GetTermsAndConditionsFileError> {

	/**
	 * Changing this value breaks deserialization of instances serialized with the current value.
	 */
	private static final long serialVersionUID = -8486545661851985607L;

	/** The Constant ID. */
	public static final int ID = MessagesEnum.UMSGW_GetTermsAndConditionsFileRequestErrorResponse.getId();
	
	/**
	 * Instantiates a new gets the terms and conditions file error response.
	 */
	public UMSGW_GetTermsAndConditionsFileErrorResponse() {
		// Leaves the data unset so the payload can be attached after construction.
		super(ID);
	}
	
	
	/**
	 * Instantiates a new gets the terms and conditions file error response.
	 *
	 * @param data the data
	 */
	public UMSGW_GetTermsAndConditionsFileErrorResponse(GetTermsAndConditionsFileError data) {
		// Sends the given error under the terms and conditions file error response ID taken from
		// MessagesEnum.
		super(ID, data);
	}
}
