package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

/**
 * Fields of the UMS gateway "Set Player Deposit Limit Galaxy New Request" message, read by the gateway through this interface.
 */
public interface ISetPlayerDepositLimitGalaxyNewRequest extends IGalaxyRequest {

	/**
	 * The amount is a String here but a Double in ISetPlayerDepositLimitGalaxyRequest.
	 */
	String getAmount();

	String getTimePeriod();

	List<DepositLimit> getLimits();

}
