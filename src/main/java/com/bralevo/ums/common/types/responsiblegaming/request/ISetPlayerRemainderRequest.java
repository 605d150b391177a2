package com.bralevo.ums.common.types.responsiblegaming.request;

/**
 * Fields of the UMS gateway "Set Player Remainder Request" message, read by the gateway through this interface.
 */
public interface ISetPlayerRemainderRequest {

	String getType();

	/**
	 * Primitive booleans, so unlike the boxed flags elsewhere these are never null.
	 */
	boolean getRemindGameLimitsOnLogin();

	boolean getRemindGameLimitsDuringSession();

	boolean getRemindGameLimitsDuringSessionRecur();

}
