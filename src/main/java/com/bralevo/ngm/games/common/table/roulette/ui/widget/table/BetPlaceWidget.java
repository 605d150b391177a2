/*
 * A single bet cell on the table, made of a chip stack plus optional stroke and limit children
 * found in setup. Every bet or stroke change recomputes the cell's own visibility. The cell is
 * shown while it has visible chips, a visible stroke or a visible limit panel, and is hidden
 * otherwise.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.table;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.RouletteChipStack;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

public class BetPlaceWidget extends ViewPort {
    protected RouletteChipStack chipStack;
    protected Pane strokePanel;
    protected Widget limitPanel;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        chipStack = (RouletteChipStack) lookup("chip_stack");
        strokePanel = (Pane) lookup("stroke_anim_tw");
        limitPanel = lookup("limit");
    }

    public void setStrokeVisible(boolean visible) {
        if (strokePanel != null) {
            strokePanel.setVisible(visible);
        }
        updateVisibility();
    }


    /**
     * Does nothing in this class, so the limit panel keeps whatever visibility its layout gave it.
     */
    public void setLimitVisible(boolean visible) {
    }

    public boolean setBet(BetUnit betUnit) {
        boolean betChanged = chipStack.setBet(betUnit);
        // A null unit or a unit without a bet hides the stack, which is how clearBet removes the
        // chips; the return value only reports whether the stack's bet changed.
        chipStack.setVisible(betUnit != null && betUnit.hasBet());
        updateVisibility();
        return betChanged;
    }

    public boolean clearBet() {
        return setBet(null);
    }

    /**
     * The null checks allow layouts without stroke or limit children, but the chip stack must
     * always exist because it is read without a check.
     */
    protected void updateVisibility() {
        setVisible(chipStack.isVisible() ||
                (strokePanel != null && strokePanel.isVisible()) ||
                (limitPanel != null && limitPanel.isVisible()));
    }

    public boolean hasDifferentBet(BetUnit betUnit) {
        return chipStack.hasDifferentBet(betUnit);
    }

}
