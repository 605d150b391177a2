/*
 * Sorts and picks table limits from a GameLimitsInfo and its alternative limit sets. When there
 * are no alternatives, initialize selects the base at once. Otherwise it builds a sorted list of
 * base plus alternatives, and get() returns the base until a choice is made.
 */
package com.bralevo.ngm.games.common4.table.model.user;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TableGameLimits extends SelectableGameLimits<GameLimitsInfo> {
	public TableGameLimits() {
		// Highest min bet first, and among equal min bets the higher max bet first.
		super(new Comparator<GameLimitsInfo>() {
			@Override
			public int compare(GameLimitsInfo l1, GameLimitsInfo l2) {
				return l1.getMinBet().longValue() == l2.getMinBet().longValue() ?
						l2.getMaxBet().compareTo(l1.getMaxBet()) :
							l2.getMinBet().compareTo(l1.getMinBet());
			}
		});
	}

	public TableGameLimits(Comparator<GameLimitsInfo> c) {
		super(c);
	}

	@Override
	public void initialize(GameLimitsInfo data) {
		super.initialize(data);
		if (base.getAltLimits() == null || base.getAltLimits().isEmpty()) {
			selected = base;
		} else {
			list = new ArrayList<GameLimitsInfo>();
			// The base is included so it competes with its alternatives as one of the choices.
			list.add(base);
			list.addAll(base.getAltLimits());
			if (comparator != null) {
				Collections.sort(list, comparator);
			}
		}
	}

	@Override
	public GameLimitsInfo get() {
		return isSelected() ? selected : base;
	}
}
