package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;

import java.util.List;

/**
 * Accepts (or declines, by action) the player's pending deposit limits of the given time periods.
 */
public class UMSGW_AcceptPlayerDepositLimitsRequest extends AbstractCorrelationIdGalaxyRequest {

	public static final Integer ID = MessagesEnumCore.UMSGW_UMSAcceptPlayerDepositLimitsRequest.getId();

	private String action;
	private List<String> timePeriods;

	public UMSGW_AcceptPlayerDepositLimitsRequest() {
		super(ID);
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * The list is stored as given, not copied, so later changes by the caller show in this
	 * request.
	 */
	public void setTimePeriods(List<String> timePeriods) {
		this.timePeriods = timePeriods;
	}
}
