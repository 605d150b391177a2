/*
 * Base for win calculators: keeps a float priority, 0 unless one is given, and answers the
 * two-argument calculate from the display alone.
 */
package com.bralevo.ngm.games.common.slot.model.engine.math;

import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;

import java.util.List;

public abstract class AbstractWinCalculator implements IWinCalculator {

    protected float priority;

    public AbstractWinCalculator() {
        this(0);
    }

    public AbstractWinCalculator(float priority) {
        this.priority = priority;
    }

    @Override
    public float getPriority() {
        return priority;
    }

    /**
     * Wins found so far are ignored here; WavesCalculator overrides this method to react to them.
     */
    @Override
    public List<RoundWin> calculate(IDisplay display, List<RoundWin> currentWinnings) {
        return calculate(display);
    }
}
