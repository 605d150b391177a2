/*
 * A slider of autoplay spin counts whose values can be replaced by the regulations' list. The -1
 * (until feature) entry is dropped when regulations forbid it, and each selection is logged to
 * analytics.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.ui.widgets.SliderBar;

import java.util.Collections;
import java.util.List;

public class AutoplaySlider extends SliderBar {

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        List<Integer> valuesFromRegulations = GameContext.regulations().getAutoplayValues();
        if (valuesFromRegulations != null && !valuesFromRegulations.isEmpty()) {
            values = valuesFromRegulations;
        }
        if (GameContext.regulations().isForbidUntilFeature()) {
            values.removeAll(Collections.singletonList(-1));
        }
        // Without an "index" entry the last value is selected. For [10, 25, 50, -1] that is index
        // 3, or index 2 once -1 is removed.
        indexProperty().setValue(cfg.contains("index") ? cfg.getInt("index") : values.size() - 1);
    }

    @Override
    protected void indexSelected() {
        // Negative values, such as -1, are logged as 999.
        Analytics.log("Auto play", "Select", (getValue() < 0 ? 999 : getValue()));
    }
}
