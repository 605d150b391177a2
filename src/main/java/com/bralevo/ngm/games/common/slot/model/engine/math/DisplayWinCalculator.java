/*
 * Finds every slot on the display that shows one payout symbol, asks isSymbolsWon whether that
 * many slots win, and if so lets the subclass build a single RoundWin from them. The symbol id,
 * the threshold count and the original-symbols flag are plain settable fields that are read on
 * each calculate call, so changing them between spins takes effect on the next call.
 */
package com.bralevo.ngm.games.common.slot.model.engine.math;

import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.common.Slot;

import java.util.ArrayList;
import java.util.List;

public abstract class DisplayWinCalculator extends RoundWinCalculator {

    private boolean checkOriginalSymbols;
    private int symbolPayoutId;
    private int symbolCount;

    public DisplayWinCalculator(float priority, boolean checkOriginalSymbols, int symbolPayoutId, int symbolCount) {
        this(priority);
        setCheckOriginalSymbols(checkOriginalSymbols);
        setSymbolPayoutId(symbolPayoutId);
        setSymbolCount(symbolCount);
    }

    public DisplayWinCalculator(float priority) {
        super(priority);
    }

    @Override
    public List<RoundWin> calculate(IDisplay display) {
        List<Slot> slots = display.getSlotsOf(getSymbolPayoutId(), isCheckOriginalSymbols());
        // The result is null, not an empty list, when there is no win or createRoundWin returns no
        // win.
        if (isSymbolsWon(slots.size())) {
            RoundWin win = createRoundWin(slots);
            if (win != null) {
                List<RoundWin> list = new ArrayList<RoundWin>(1);
                list.add(win);
                return list;
            }
        }
        return null;
    }

    /**
     * With symbolCount 3, three matching slots win and two do not; a count of 0 makes even a
     * display with no matching slots a win.
     */
    protected boolean isSymbolsWon(int count) {
        return count >= getSymbolCount();
    }

    public boolean isCheckOriginalSymbols() {
        return checkOriginalSymbols;
    }

    public void setCheckOriginalSymbols(boolean checkOriginalSymbols) {
        this.checkOriginalSymbols = checkOriginalSymbols;
    }

    public int getSymbolPayoutId() {
        return symbolPayoutId;
    }

    public void setSymbolPayoutId(int symbolPayoutId) {
        this.symbolPayoutId = symbolPayoutId;
    }

    public int getSymbolCount() {
        return symbolCount;
    }

    public void setSymbolCount(int symbolCount) {
        this.symbolCount = symbolCount;
    }

    protected abstract RoundWin createRoundWin(List<Slot> slots);
}
