/*
 * Result of submitting a bonus confirmation dialog: whether the bonus was accepted, which bonus it
 * was, and the gateway balance updates that came with it. All three fields are plain settable
 * values with no checks, and toString prints every one of them.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.authentication.GWBalanceUpdate;

import java.util.List;

public class BonusConfirmationSubmitDialogInfo extends AbstractCorrelationIdInfo implements IInfo {

	/**
	 * Boxed Boolean, so it has three states; code that unboxes it must handle null.
	 */
	private Boolean accept;
	private String bonusIdentifier;
	/**
	 * Stored by reference, not copied, and null until set.
	 */
	private List<GWBalanceUpdate> gwBalanceUpdates;

	public Boolean getAccept() {
		return accept;
	}

	public void setAccept(Boolean accept) {
		this.accept = accept;
	}

	public String getBonusIdentifier() {
		return bonusIdentifier;
	}

	public void setBonusIdentifier(String bonusIdentifier) {
		this.bonusIdentifier = bonusIdentifier;
	}

	public List<GWBalanceUpdate> getGwBalanceUpdates() {
		return gwBalanceUpdates;
	}

	public void setGwBalanceUpdates(List<GWBalanceUpdate> gwBalanceUpdates) {
		this.gwBalanceUpdates = gwBalanceUpdates;
	}

	@Override
	public String toString() {
		return "BonusConfirmationSubmitDialogInfo [accept=" + accept + ", bonusIdentifier=" + bonusIdentifier + ", gwBalanceUpdates=" + gwBalanceUpdates + "]";
	}
}
