/*
 * Autoplay spin-count slider that takes its choices from the regulations when they give a
 * non-empty list, and drops the "until feature" value -1 when regulations forbid it. Without a
 * configured index it starts on the last value.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.widgets.SliderBar;

import java.util.Collections;
import java.util.List;

public class AutoplaySlider extends SliderBar {

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        List<Integer> valuesFromRegulations = GameContext.regulations().getAutoplayValues();
        if (valuesFromRegulations != null && !valuesFromRegulations.isEmpty())
            values = valuesFromRegulations;
        if (GameContext.regulations().isForbidUntilFeature())
            values.removeAll(Collections.singletonList(Integer.valueOf(-1)));
        indexProperty().setValue(cfg.contains("index") ? cfg.getInt("index") : values.size() - 1);
    }

    @Override
    protected void indexSelected() {
        super.indexSelected();
        // The "until feature" value is negative and is logged as 999.
        Analytics.log("Auto play", "Select", getValue() < 0 ? 999f : getValue());
    }
}
