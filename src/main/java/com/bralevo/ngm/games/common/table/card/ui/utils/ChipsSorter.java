/*
 * Breaks bet amounts into chips using the configured coin sizes, and picks the chip to show on top
 * of a bet.
 */
package com.bralevo.ngm.games.common.table.card.ui.utils;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.RouletteGoldenChip;
import com.bralevo.ngm.games.common.table.ui.widget.Chip;

import java.util.ArrayList;
import java.util.List;

public final class ChipsSorter {

    private ChipsSorter() { }

    /**
     * Prefers the last golden chip value when the unit has any; otherwise takes the last chip of
     * the regular breakdown. Returns null when neither exists, for example when the regular bet is
     * smaller than every coin size.
     */
    public static Chip getTopChip(BetUnit betUnit) {
        Chip topChip = null;
        List<Long> gcValues = betUnit.getGcValues();
        if (gcValues != null && !gcValues.isEmpty()) {
            topChip = new RouletteGoldenChip(gcValues.get(gcValues.size() - 1), 0);
        } else {
            List<Long> regularChips = roundUpChips(betUnit.getRegularBet());
            if (!regularChips.isEmpty()) {
                topChip = new Chip(regularChips.get(regularChips.size() - 1));
            }
        }
        return topChip;
    }

    /**
     * Greedy breakdown from the last coin size to the first: with sizes [1, 5, 25], a bet of 37
     * gives [25, 5, 5, 1, 1]. Any leftover below the smallest size is dropped.
     */
    public static List<Long> roundUpChips(long betValue) {
        final List<Long> coins = GameContext.config().getCoinSizes();
        final List<Long> chips = new ArrayList<>();
        long valueLeft = betValue;
        for (int i = coins.size() - 1; i >= 0; i--) {
            Long unitValue = coins.get(i);
            while (valueLeft >= unitValue) {
                chips.add(unitValue);
                valueLeft -= unitValue;
            }
        }
        return chips;
    }
}
