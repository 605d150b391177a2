/*
 * Response holding a list of dynamic balances and the timestamp string of the response, plus the
 * inherited correlation id. It can be built empty and filled through setters, or built in one step
 * with the two-argument constructor.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.DynamicBalanceInfo;

import java.util.List;

public class DynamicBalancesInfo extends AbstractCorrelationIdInfo implements IInfo{

	private String responseTimestamp;
	private List<DynamicBalanceInfo> balances;
	
	/**
	 * Leaves both fields null until the setters are called.
	 */
	public DynamicBalancesInfo(){
	}
	
	/**
	 * Keeps the given list by reference, so later changes to that list show through getBalances.
	 */
	public DynamicBalancesInfo(String responseTimestamp, List<DynamicBalanceInfo> balances){
		this.responseTimestamp = responseTimestamp;
		this.balances = balances;
	}

	public String getResponseTimestamp() {
		return responseTimestamp;
	}

	public void setResponseTimestamp(String responseTimestamp) {
		this.responseTimestamp = responseTimestamp;
	}

	public List<DynamicBalanceInfo> getBalances() {
		return balances;
	}

	public void setBalances(List<DynamicBalanceInfo> balances) {
		this.balances = balances;
	}

	@Override
	public String toString() {
		return "DynamicBalancesInfo [responseTimestamp=" + responseTimestamp + ", balances=" + balances + "]";
	}

	
}
