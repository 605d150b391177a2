package com.bralevo.ngm.games.common4.slot.model.engine.math;

import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;

import java.util.List;

/**
 * Finds one kind of win on the display; each calculator sees the wins the earlier ones found.
 */
public interface IWinCalculator {

    boolean isEnabled();

    /**
     * currentWinnings holds what the earlier calculators found, so a calculator can depend on
     * those wins.
     */
    List<RoundWin> calculate(IDisplay display, List<RoundWin> currentWinnings);
}
