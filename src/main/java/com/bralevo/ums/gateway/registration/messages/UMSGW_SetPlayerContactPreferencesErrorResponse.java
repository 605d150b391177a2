/*
 * Wraps a SetPlayerContactPreferencesError payload as a data response message. The ID comes from
 * MessagesEnum, and both constructors pass it to the superclass.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.SetPlayerContactPreferencesError;

public class UMSGW_SetPlayerContactPreferencesErrorResponse extends DataResponseMessage<SetPlayerContactPreferencesError> {

	private static final long serialVersionUID = 3720862434043755799L;
	
	/**
	 * Declared as a primitive int, unlike the Integer IDs in most sibling classes. It is still
	 * fixed once, when the class is initialised.
	 */
	public static final int ID = MessagesEnum.UMSGW_UMSSetPlayerContactPreferencesErrorResponse.getId();

	public UMSGW_SetPlayerContactPreferencesErrorResponse() {
		super(ID);
	}
	
	public UMSGW_SetPlayerContactPreferencesErrorResponse(SetPlayerContactPreferencesError error) {
		super(ID, error);
	}

}
