/*
 * Notification about a gaming limit that implements IInfo directly rather than extending the
 * casino game info base, so it carries its own error code and error text. It also holds a logout
 * flag and the limit and remaining amounts; the amounts are boxed and stay null until set, while
 * errorCode starts at 0 and logout at false. The logout flag has both isLogout and getLogout
 * accessors, and both return the same field.
 */
package com.bralevo.casino.common.types.game.notification;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

public class RespGamingLimitInfo implements IInfo {

	private int errorCode;

	private String errorText;

	private boolean logout;

	private Long limitAmount;

	private Long remainingAmount;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorText() {
		return errorText;
	}

	public void setErrorText(String errorText) {
		this.errorText = errorText;
	}

	public boolean isLogout() {
		return logout;
	}

	public boolean getLogout() {
		return logout;
	}

	public void setLogout(boolean logout) {
		this.logout = logout;
	}

	public Long getLimitAmount() {
		return limitAmount;
	}

	public void setLimitAmount(Long limitAmount) {
		this.limitAmount = limitAmount;
	}

	public Long getRemainingAmount() {
		return remainingAmount;
	}

	public void setRemainingAmount(Long remainingAmount) {
		this.remainingAmount = remainingAmount;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		return "RespGamingLimitInfo [errorCode=" + errorCode + ", errorText=" + errorText + ", logout=" + logout + ", limitAmount=" + limitAmount + ", remainingAmount=" + remainingAmount + "]";
	}
}
