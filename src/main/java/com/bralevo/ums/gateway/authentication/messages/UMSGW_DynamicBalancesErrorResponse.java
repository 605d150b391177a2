package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.DynamicBalancesError;

/**
 * The Class DynamicBalancesErrorResponse.
 */
public class UMSGW_DynamicBalancesErrorResponse extends DataResponseMessage<DynamicBalancesError> {

	/**
	 * Changing this value breaks deserialization of instances serialized with the current value.
	 */
	private static final long serialVersionUID = 1152045669224996901L;

	/** The Constant ID. */
	public static final int ID = MessagesEnum.UMSGW_UMSGetDynamicBalancesErrorResponse.getId();
	
	/**
	 * Instantiates a new dynamic balances error response.
	 */
	public UMSGW_DynamicBalancesErrorResponse() {
		// Leaves the data unset; it has to be supplied later for the response to carry any error
		// details.
		super(ID);
	}
	
	
	/**
	 * Instantiates a new dynamic balances error response.
	 *
	 * @param data the data
	 */
	public UMSGW_DynamicBalancesErrorResponse(DynamicBalancesError data) {
		// Sends the given error under the fixed dynamic balances error response ID from
		// MessagesEnum.
		super(ID, data);
	}
}
