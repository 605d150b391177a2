/*
 * Wraps an all-ways or a payline calculator, picked per instance from the configured math pattern,
 * and forwards configuration and calculation to it.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

import java.util.List;

public class DefaultWinCalculator extends PathWinCalculator {

    protected PathWinCalculator calculator =  SlotGame.config().getMathPattern() == SlotGameConfiguration.MathPattern.ALL_WAYS
                                            ? new WayWinCalculator()
                                            : new PaylineWinCalculator();

    public DefaultWinCalculator() {
        // Runs after the superclass constructor and the field initializer, so the wrapped
        // calculator gets the wild IDs this instance already loaded from configuration.
        calculator.setWilds(wilds);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (calculator != null) {
            // The same configuration goes down, so keys such as wilds, animated or framed reach
            // the calculator that does the work.
            calculator.setup(cfg);
        }
    }

    @Override
    public List<RoundWin> calculate(IDisplay display, List<RoundWin> currentWinnings) {
        return calculator.calculate(display, currentWinnings);
    }
}
