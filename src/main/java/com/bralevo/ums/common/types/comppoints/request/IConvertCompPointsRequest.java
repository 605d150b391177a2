package com.bralevo.ums.common.types.comppoints.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Convert Comp Points Request" message, read by the gateway through this interface.
 */
public interface IConvertCompPointsRequest extends IGalaxyRequest {

	String getTransactionCode();

	String getTransactionDate();

	/**
	 * Amount and conversion rate are strings, so parsing and rounding are left to whoever reads
	 * them.
	 */
	String getCompsAmount();

	String getConvertType();

	String getClientType();

	String getClientPlatform();

	String getRemoteIp();

	String getConversionRate();

	String getDescription();

	String getConversionRuleId();

}
