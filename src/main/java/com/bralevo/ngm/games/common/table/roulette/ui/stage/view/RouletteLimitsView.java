/*
 * Declares the limits scene under its type-level @JMM key, exposing the join button, a scroll bar,
 * the selectable limits table and a limits popup.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.stage.view;

import com.bralevo.ngm.games.common.core.ui.widgets.ScrollBar;
import com.bralevo.ngm.games.common.core.ui.widgets.SelectTable;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;

@JMM("roulette-limits-scene")
public interface RouletteLimitsView extends View {

    @JMM("join_button")
    Widget joinButton();

    @JMM("scroll_bar")
    ScrollBar scrollBar();

    @JMM("limits_content")
    SelectTable limitsContent();

    @JMM("limits_popup")
    ParentWidget limitsPopup();

}
