/*
 * A desktop roulette panel shows the details of one bet in five text labels: amount, type, payout,
 * minimum and maximum. setup looks up the labels, and each setter then writes one string into its
 * label.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.desktop;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.Panel;

public class BetInfoWidget extends Panel {

    //  labels \\
    protected Labeled betValue, betType, betPays, betMin, betMax;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        // Each label is found by its child id and cast to Labeled, so setup must run before any
        // setter, and every id must name a Labeled child.
        betValue = (Labeled) lookup("bet_value");
        betType = (Labeled) lookup("bet_type");
        betPays = (Labeled) lookup("bet_pays");
        betMin = (Labeled) lookup("bet_min");
        betMax = (Labeled) lookup("bet_max");
    }

    public void setBetValue(String betValue) {
        this.betValue.setText(betValue);
    }

    public void setBetType(String betType) {
        this.betType.setText(betType);
    }

    public void setBetPays(String betPays) {
        this.betPays.setText(betPays);
    }

    public void setBetMin(String betMin) {
        this.betMin.setText(betMin);
    }

    public void setBetMax(String betMax) {
        this.betMax.setText(betMax);
    }
}
