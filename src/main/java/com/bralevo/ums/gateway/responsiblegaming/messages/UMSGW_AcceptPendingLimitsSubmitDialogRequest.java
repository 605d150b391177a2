package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;

/**
 * Answers the dialog asking the player to reconfirm pending limits.
 */
public class UMSGW_AcceptPendingLimitsSubmitDialogRequest extends AbstractCorrelationIdGalaxyRequest {

	/**
	 * This is a boxed Integer id, handed to the correlation id request base.
	 */
	public static final Integer ID = MessagesEnumCore.UMSGW_UMSAcceptPendingLimitsSubmitDialogRequest.getId();

	private String action;

	public UMSGW_AcceptPendingLimitsSubmitDialogRequest() {
		super(ID);
	}

	/**
	 * The action string is the player's answer to the dialog. It stays null until this setter is
	 * called.
	 */
	public void setAction(String action) {
		this.action = action;
	}
}
