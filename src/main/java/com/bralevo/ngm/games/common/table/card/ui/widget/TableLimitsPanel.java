/*
 * Shows a table's minimum and maximum bet in two child labels, formatting each amount through the
 * game context. setup must run first, since it looks up the labels that the setters write to.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;

public class TableLimitsPanel extends AnchorPanel {

    protected Label limitsMin;
    protected Label limitsMax;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // The layout must contain "limits_min" and "limits_max" children of type Label, or the
        // casts fail.
        limitsMin = (Label) lookup("limits_min");
        limitsMax = (Label) lookup("limits_max");
    }

    public void setMinLimit(long minBet) {
        limitsMin.setText(GameContext.formatAmount(minBet, false));
    }

    public void setMaxLimit(long maxBet) {
        limitsMax.setText(GameContext.formatAmount(maxBet, false));
    }

}
