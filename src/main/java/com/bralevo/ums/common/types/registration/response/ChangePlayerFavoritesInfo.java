package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Result of a change player favorites request: the status the server reports.
 */
public class ChangePlayerFavoritesInfo extends AbstractCorrelationIdInfo implements IInfo {

	/**
	 * Null until it is set.
	 */
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String toString() {
		// Prints only the status; no field inherited from AbstractCorrelationIdInfo appears.
		return "ChangePlayerFavoritesInfo [status=" + status + "]";
	}
}
