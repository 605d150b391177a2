package com.bralevo.ums.common.types.responsiblegaming.request;

/**
 * Fields of the UMS gateway "Self Exclusion Request" message, read by the gateway through this interface.
 */
public interface ISelfExclusionRequest {

	String getPeriod();

	String getEnddate();

	String getProduct();

	/**
	 * The period type is an Integer, while the period itself is a String.
	 */
	Integer getPeriodtype();

	String getTimezone();

	String getAction();

}
