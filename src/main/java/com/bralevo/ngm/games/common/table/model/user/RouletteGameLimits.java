/*
 * Holds the roulette bet-limit sets and decides whether one set is fixed or the user must choose.
 * initialize lets the superclass store the data as base, then either copies several RouletteLimits
 * sets into list, sorted by the comparator, or takes the single set as selected. get returns the
 * selected set's alternative info once a choice exists, and otherwise returns base.
 */
package com.bralevo.ngm.games.common.table.model.user;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.casino.common.types.game.response.RouletteLimits;
import com.bralevo.ngm.games.common.core.model.user.SelectableGameLimits;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RouletteGameLimits extends SelectableGameLimits<RouletteLimits> {

	public RouletteGameLimits() {
		// The default order uses the straight-bet limits: descending min bet, with ties broken by
		// descending max bet. For example, 10/500 sorts before 5/1000, and 5/2000 before 5/1000.
		super(new Comparator<RouletteLimits>() {
			@Override
			public int compare(RouletteLimits a, RouletteLimits b) {
				final LimitsData aData = a.getLimits().get(RouletteLimitTypesEnum.STRAIGHT_LIMIT);
				final LimitsData bData = b.getLimits().get(RouletteLimitTypesEnum.STRAIGHT_LIMIT);

				if (aData.getMinBet().longValue() == bData.getMinBet().longValue()) {
					return bData.getMaxBet().compareTo(aData.getMaxBet());
				}

				return bData.getMinBet().compareTo(aData.getMinBet());
			}
		});
	}

	public RouletteGameLimits(Comparator<RouletteLimits> comparator) {
		super(comparator);
	}

	@Override
	public void initialize(GameLimitsInfo data) {
		super.initialize(data);

		if (base.getRouletteLimits() == null) {
			throw new NullPointerException("[RouletteLimits] Could not initialize limits. Data should contain at least one roulette limits set");
		}

		if (base.getRouletteLimits().size() > 1) {
			list = new ArrayList<RouletteLimits>();
			list.addAll(base.getRouletteLimits());

			if (comparator != null) {
				Collections.sort(list, comparator);
			}
		} else {
			// With exactly one set no choice is offered; an empty set list makes get(0) throw.
			selected = base.getRouletteLimits().get(0);
		}
	}

	@Override
	public GameLimitsInfo get() {
		return isSelected() ? selected.getInfoAlternative() : base;
	}

}
