package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

import java.util.List;

/**
 * A casino alert: the text parameters the client shows.
 */
public class CasinoAlertInfo extends AbstractCasinoGameInfo {

	private List<String> params;

	public List<String> getParams() {
		return params;
	}

	public void setParams(List<String> params) {
		this.params = params;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		return "CasinoAlertInfo {params=" + params + ", " + super.toString() + "}";
	}
}
