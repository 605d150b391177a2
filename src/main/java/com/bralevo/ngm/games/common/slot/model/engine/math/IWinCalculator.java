package com.bralevo.ngm.games.common.slot.model.engine.math;

import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;

import java.util.List;

/**
 * Finds one kind of win on the display. The engine runs its calculators in priority order, each
 * seeing the wins the earlier ones found.
 */
public interface IWinCalculator {

    /**
     * Priorities are floats, so a new one can sit between existing ones, for example 1.5 between 1
     * and 2.
     */
    float getPriority();

    List<RoundWin> calculate(IDisplay display);

    /**
     * currentWinnings holds the wins found by the calculators that ran earlier.
     */
    List<RoundWin> calculate(IDisplay display, List<RoundWin> currentWinnings);
}
