package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IChangePasswordRequest;

/**
 * Changes the password of the logged in player.
 */
public class UMSGW_ChangePasswordRequest extends AbstractCorrelationIdGalaxyRequest implements IChangePasswordRequest {

	/**
	 * This is a boxed Integer, unlike the int ids of the response classes. It goes to the
	 * correlation id request base.
	 */
	public static final Integer ID = MessagesEnumCore.UMSGW_UMSChangePasswordRequest.getId();

	private String oldPassword;
	private String newPassword;

	/**
	 * Both passwords stay null until their setters are called.
	 */
	public UMSGW_ChangePasswordRequest() {
		super(ID);
	}

	/**
	 * Both getters override IChangePasswordRequest. Renaming or removing one breaks the interface
	 * contract at compile time.
	 */
	@Override
	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	@Override
	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
