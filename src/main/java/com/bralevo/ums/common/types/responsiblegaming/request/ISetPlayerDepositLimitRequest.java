package com.bralevo.ums.common.types.responsiblegaming.request;

/**
 * Fields of the UMS gateway "Set Player Deposit Limit Request" message, read by the gateway through this interface.
 */
public interface ISetPlayerDepositLimitRequest {

	/**
	 * The amount is a Double, while the day, week and month limits are Strings.
	 */
	Double getDepositLimitAmount();

	String getDepositLimitTimePeriod();

	String getType();

	String getDepositLimitDay();

	String getDepositLimitWeek();

	String getDepositLimitMonth();

}
