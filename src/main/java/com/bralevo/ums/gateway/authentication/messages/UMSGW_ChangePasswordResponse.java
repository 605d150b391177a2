package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.authentication.response.PasswordChangedInfo;

/**
 * Successful response to a change password request.
 */
public class UMSGW_ChangePasswordResponse extends DataResponseMessage<PasswordChangedInfo> {

	/**
	 * Every instance is tagged with the change password response id from MessagesEnumCore.
	 */
	public static final int ID = MessagesEnumCore.UMSGW_UMSChangePasswordResponse.getId();

	public UMSGW_ChangePasswordResponse() {
		super(ID);
	}

	/**
	 * Attaches the changed-password data. The no-argument constructor passes none.
	 */
	public UMSGW_ChangePasswordResponse(PasswordChangedInfo data) {
		super(ID, data);
	}
}
