package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Set Player Session Timer Galaxy Request" message, read by the gateway through this interface.
 */
public interface ISetPlayerSessionTimerGalaxyRequest extends IGalaxyRequest {

	/**
	 * The time period is a Long here; the non-Galaxy session timer request uses an Integer.
	 */
	Long getTimePeriod();

	String getAction();

	String getActivationPeriod();

	Boolean getUseDefaultSessionTimer();

}
