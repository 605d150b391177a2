/*
 * Applies the same selection pattern to generic table limits. When alternatives exist, base plus
 * its alternatives form a candidate list sorted by the comparator; otherwise base itself becomes
 * the selection. get returns the selection, or base until one is made.
 */
package com.bralevo.ngm.games.common.table.model.user;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.ngm.games.common.core.model.user.SelectableGameLimits;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TableGameLimits extends SelectableGameLimits<GameLimitsInfo> {

	public TableGameLimits() {
		// The default puts the highest limits first: descending min bet, then descending max bet
		// when the min bets are equal.
		super(new Comparator<GameLimitsInfo>() {
			@Override
			public int compare(GameLimitsInfo a, GameLimitsInfo b) {
				if (a.getMinBet().longValue() == b.getMinBet().longValue()) {
					return b.getMaxBet().compareTo(a.getMaxBet());
				}

				return b.getMinBet().compareTo(a.getMinBet());
			}
		});
	}

	public TableGameLimits(Comparator<GameLimitsInfo> comparator) {
		super(comparator);
	}

	@Override
	public void initialize(GameLimitsInfo data) {
		super.initialize(data);

		if (base.getAltLimits() != null && !base.getAltLimits().isEmpty()) {
			list = new ArrayList<>();
			list.add(base);
			list.addAll(base.getAltLimits());

			if (comparator != null) {
				Collections.sort(list, comparator);
			}
		} else {
			selected = base;
		}
	}

	@Override
	public GameLimitsInfo get() {
		return isSelected() ? selected : base;
	}

}
