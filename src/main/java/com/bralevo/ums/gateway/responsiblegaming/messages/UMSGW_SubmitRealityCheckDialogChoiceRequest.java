package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;

/**
 * Sends the player's choice on a reality check dialog.
 */
public class UMSGW_SubmitRealityCheckDialogChoiceRequest extends AbstractCorrelationIdGalaxyRequest {

	public static final Integer ID = MessagesEnumCore.UMSGW_UMSSubmitRealityCheckDialogChoiceRequest.getId();

	private String actionId;
	private String action;

	public UMSGW_SubmitRealityCheckDialogChoiceRequest() {
		super(ID);
	}

	/**
	 * The setters store the strings as given, without any check for null or empty values.
	 */
	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
