/*
 * Sorts and picks roulette table limit sets from a GameLimitsInfo whose roulette limit list holds
 * one or more entries. After the parent's initialize, a single entry becomes the selection at
 * once, while several are copied into a list sorted by the comparator. That list is left for a
 * choice to be made, and get() reports the chosen set's alternative info or, until then, the base
 * info.
 */
package com.bralevo.ngm.games.common4.table.model.user;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.casino.common.types.game.response.RouletteLimits;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RouletteGameLimits extends SelectableGameLimits<RouletteLimits> {
	public RouletteGameLimits() {
		// Orders sets by their straight-bet limits, highest min bet first, with equal min bets
		// ordered by higher max bet first; for example, min bets 5 and 1 put the 5 set ahead.
		super(new Comparator<RouletteLimits>() {
			@Override
			public int compare(RouletteLimits l1, RouletteLimits l2) {
				LimitsData rl1 = l1.getLimits().get(RouletteLimitTypesEnum.STRAIGHT_LIMIT);
				LimitsData rl2 = l2.getLimits().get(RouletteLimitTypesEnum.STRAIGHT_LIMIT);
				return rl1.getMinBet().longValue() == rl2.getMinBet().longValue() ?
						rl2.getMaxBet().compareTo(rl1.getMaxBet()) :
							rl2.getMinBet().compareTo(rl1.getMinBet());
			}
		});
	}

	/**
	 * Takes a custom order; passing null leaves the multi-entry list in the order the data gave.
	 */
	public RouletteGameLimits(Comparator<RouletteLimits> c) {
		super(c);
	}

	@Override
	public void initialize(GameLimitsInfo data) {
		super.initialize(data);
		// A null roulette list fails here, and an empty one fails at get(0) with an
		// IndexOutOfBoundsException.
		if (base.getRouletteLimits() == null) {
			throw new NullPointerException("[RouletteLimits] Could not initialize limits. Data should contain at least one roulette limits set");
		}
		if (base.getRouletteLimits().size() > 1) {
			list = new ArrayList<>();
			list.addAll(base.getRouletteLimits());
			if (comparator != null) {
				Collections.sort(list, comparator);
			}
		} else {
			selected = base.getRouletteLimits().get(0);
		}
	}

	@Override
	public GameLimitsInfo get() {
		return isSelected() ? selected.getInfoAlternative() : base;
	}
}
