package com.bralevo.ums.common.types.responsiblegaming.request;

/**
 * Fields of the UMS gateway "Set Player Session Timer Request" message, read by the gateway through this interface.
 */
public interface ISetPlayerSessionTimerRequest {

	String getType();

	/**
	 * The duration is an Integer and may be null; no unit is fixed here.
	 */
	Integer getSessionDuration();

	String getSessionDurationAction();

	String getSessionActivationPeriod();

}
