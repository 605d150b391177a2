package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

/**
 * Fields of the UMS gateway "Dynamic Balances Request" message, read by the gateway through this interface.
 */
public interface IDynamicBalancesRequest extends IGalaxyRequest {

	/**
	 * Balance types are free strings; no allowed set is declared here.
	 */
	List<String> getBalanceTypes();

}
