/*
 * Response wrapping the list of balance updates returned for a balance request, alongside the
 * inherited correlation id; toString prints the whole list.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.BalanceUpdateInfo;

import java.util.List;

public class GetBalanceInfo extends AbstractCorrelationIdInfo implements IInfo {

	private List<BalanceUpdateInfo> balanceUpdates;
	
	public GetBalanceInfo(){
	}
	
	/**
	 * Stores the caller's list itself without copying, so later changes to it are visible through
	 * getBalanceUpdates.
	 */
	public GetBalanceInfo(List<BalanceUpdateInfo> balanceUpdates){
		this.balanceUpdates = balanceUpdates;
	}

	public List<BalanceUpdateInfo> getBalanceUpdates() {
		return balanceUpdates;
	}

	public void setBalanceUpdates(List<BalanceUpdateInfo> balanceUpdates) {
		this.balanceUpdates = balanceUpdates;
	}

	@Override
	public String toString() {
		return "GetBalanceInfo [balanceUpdates=" + balanceUpdates + "]";
	}

	
}
