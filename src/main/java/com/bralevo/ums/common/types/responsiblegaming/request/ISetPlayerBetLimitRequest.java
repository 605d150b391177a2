package com.bralevo.ums.common.types.responsiblegaming.request;

/**
 * Fields of the UMS gateway "Set Player Bet Limit Request" message, read by the gateway through this interface.
 */
public interface ISetPlayerBetLimitRequest {

	String getType();

	/**
	 * The session, day, week and month limits are each passed as a String.
	 */
	String getBetLimitSession();

	String getBetLimitDay();

	String getBetLimitWeek();

	String getBetLimitMonth();

	String getBetLimitAction();

}
