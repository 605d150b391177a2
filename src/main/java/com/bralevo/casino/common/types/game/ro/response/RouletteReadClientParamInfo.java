/*
 * Info response carrying a statistics string and a list of favourite-bet strings read back for a
 * roulette client. The list getter creates an empty list on first call when the field is null,
 * while the statistics getter may still return null.
 */
package com.bralevo.casino.common.types.game.ro.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

import java.util.ArrayList;
import java.util.List;

public class RouletteReadClientParamInfo extends AbstractCasinoGameInfo {
    private String statistics;
    private List<String> favoriteBets;

	public String getStatistics() {
		return statistics;
	}

	public void setStatistics(String statistics) {
		this.statistics = statistics;
	}

	public List<String> getFavoriteBets() {
		// Lazily creates and keeps an empty list, so callers can add entries directly and the
		// getter never returns null.
		if (favoriteBets == null) {
			favoriteBets = new ArrayList<String>();
		}
		return favoriteBets;
	}

	public void setFavoriteBets(List<String> favoriteBets) {
		this.favoriteBets = favoriteBets;
	}

    @Override
	@GwtIncompatible
    public String toString() {
        // Reads the field directly, so an unfetched favoriteBets prints as null rather than [].
        return "RouletteReadClientParamInfo {statistics=" + statistics + ", favoriteBets=" + favoriteBets + ", " + super.toString() + "}";
    }
}
