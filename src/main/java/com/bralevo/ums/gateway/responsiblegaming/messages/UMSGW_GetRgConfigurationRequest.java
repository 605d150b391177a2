package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;

import java.util.List;

/**
 * Asks for the responsible gaming configuration of the given configuration types.
 */
public class UMSGW_GetRgConfigurationRequest extends AbstractCorrelationIdGalaxyRequest {

	public static final Integer ID = MessagesEnumCore.UMSGW_UMSGetRgConfigurationRequest.getId();

	/**
	 * The configuration type numbers asked for; being a list, several types go in one request.
	 */
	private List<Integer> type;

	public UMSGW_GetRgConfigurationRequest() {
		super(ID);
	}

	public void setType(List<Integer> type) {
		this.type = type;
	}
}
