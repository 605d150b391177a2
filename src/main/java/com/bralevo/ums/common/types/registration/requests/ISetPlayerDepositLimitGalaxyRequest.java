package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Set Player Deposit Limit Galaxy Request" message, read by the gateway through this interface.
 */
public interface ISetPlayerDepositLimitGalaxyRequest extends IGalaxyRequest {

	/**
	 * The amount is a Double here but a String in ISetPlayerDepositLimitGalaxyNewRequest.
	 */
	Double getAmount();

	String getTimePeriod();

}
