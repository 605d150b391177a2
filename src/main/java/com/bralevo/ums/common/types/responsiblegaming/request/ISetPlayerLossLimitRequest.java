package com.bralevo.ums.common.types.responsiblegaming.request;

/**
 * Fields of the UMS gateway "Set Player Loss Limit Request" message, read by the gateway through this interface.
 */
public interface ISetPlayerLossLimitRequest {

	String getType();

	/**
	 * Same shape as the bet limit request: a String per session, day, week and month.
	 */
	String getLossLimitSession();

	String getLossLimitDay();

	String getLossLimitWeek();

	String getLossLimitMonth();

	String getLossLimitAction();

}
