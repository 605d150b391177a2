package com.bralevo.ums.common.types.responsiblegaming.request;

/**
 * Fields of the UMS gateway "Set Player Single Bet Limit Request" message, read by the gateway through this interface.
 */
public interface ISetPlayerSingleBetLimitRequest {

	String getType();

	/**
	 * The amount and the period are both Strings; no format is fixed here.
	 */
	String getSingleBetAmount();

	String getSingleBetPeriod();

}
