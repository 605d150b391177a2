package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Set Player Login Limits Request" message, read by the gateway through this interface.
 */
public interface ISetPlayerLoginLimitsRequest extends IGalaxyRequest {

	/**
	 * All values are boxed Longs, so each may be null; no unit is fixed here.
	 */
	Long getDailyLoginTime();

	Long getWeeklyLoginTime();

	Long getMonthlyLoginTime();

	Long getMonthlyLoginCount();

	Long getTimeOutPeriodAfterLogout();

}
