/*
 * Game info that carries a list of integer reel values alongside the common fields, and since the
 * class is concrete despite its name it can be created directly.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

import java.util.List;

/**
 * Client state of a game, holding its reel info.
 */
public class AbstractClientStateInfo extends AbstractCasinoGameInfo {

	private List<Integer> reelinfo;

	public List<Integer> getReelinfo() {
		return reelinfo;
	}

	public void setReelinfo(List<Integer> reelinfo) {
		this.reelinfo = reelinfo;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("AbstractClientStateInfo [reelinfo=");
		builder.append(reelinfo);
		// Inherited fields follow the reel list inside the same brackets.
		builder.append(", ").append(super.toString());
		builder.append("]");
		return builder.toString();
	}
}
