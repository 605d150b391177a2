/*
 * Wraps a CommonResponsibleGamingNewError in a response message tagged with its own ID from
 * MessagesEnum, following the same superclass pattern as the other responses here.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.CommonResponsibleGamingNewError;

public class UMSGW_CommonResponsibleGamingNewErrorResponse extends DataResponseMessage<CommonResponsibleGamingNewError> {

	private static final long serialVersionUID = 1L;
	/**
	 * Declared as a primitive int, unlike the Integer IDs of the sibling messages.
	 */
	public static final int ID = MessagesEnum.UMSGW_UMSCommonResponsibleGamingNewErrorResponse.getId();

	/**
	 * Passes only the ID; the other constructor also hands the error object to the superclass.
	 */
	public UMSGW_CommonResponsibleGamingNewErrorResponse() {
		super(ID);
	}

	public UMSGW_CommonResponsibleGamingNewErrorResponse(CommonResponsibleGamingNewError error) {
		super(ID, error);
	}
	
}
