/*
 * Multistate panel that exposes its state-to-content map and fetches one state's content by key,
 * cast to the widget type the caller assigns it to.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget;

import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;

import java.util.Map;

public class RouletteMultiStatePanel extends MultistatePanel {

    public Map<Object, Widget> getStatesMap() {
        return getStateContent();
    }

    public <T extends Widget> T getStateContent(String state) {
        return (T) getStateContent().get(state);
    }

}
