/*
 * Pays a scatter win from the scatter paytable for the number of scatter slots on the display.
 * Every scatter slot is part of the win, and the line number is 0.
 */
package com.bralevo.ngm.games.common.slot.model.engine.math;

import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.project.SlotGame;

import java.util.List;

public class ScatterWinCalculator extends DisplayWinCalculator {

    public ScatterWinCalculator(float priority, boolean checkOriginalSymbols) {
        super(priority, checkOriginalSymbols, SlotGame.config().getScatterSymbolId(), 0);
    }

    public ScatterWinCalculator(float priority) {
        this(priority, SlotGame.config().isCheckOriginalSymbols());
    }

    @Override
    protected boolean isSymbolsWon(int count) {
        return SlotGame.config().getScatterPaytable().getPayout(count) != null;
    }

    @Override
    protected RoundWin createRoundWin(List<Slot> slots) {
        return new RoundWin(RoundWin.Type.SCATTER, 0, slots,
                SlotGame.config().getScatterPaytable().getPayout(slots.size()), 0d, isAnimated(), isFramed());
    }
}
