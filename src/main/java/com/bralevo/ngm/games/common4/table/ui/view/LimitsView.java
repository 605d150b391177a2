package com.bralevo.ngm.games.common4.table.ui.view;

import com.bralevo.ngm.games.common4.core.ui.widgets.ScrollBar;
import com.bralevo.ngm.games.common4.core.ui.widgets.SelectTable;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * View of the table limits scene: the table of limit rows with its scroll bar and the two buttons.
 */
@JMM("limits-scene")
public interface LimitsView extends View {

    @JMM("container")
    Widget container();

    /**
     * None of these bindings is cached; btn_ok and btn_cancel share ids with the debug cards scene
     * but live in limits-scene.
     */
    @JMM("limits_table")
    SelectTable limitsTable();

    @JMM("limits_scroll")
    ScrollBar limitsScroll();

    @JMM("btn_ok")
    Widget btnOk();

    @JMM("btn_cancel")
    Widget btnCancel();
}
