package com.bralevo.ngm.games.common.table.ui.view;

import com.bralevo.ngm.games.common.core.ui.widgets.ScrollBar;
import com.bralevo.ngm.games.common.core.ui.widgets.SelectTable;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * View of the table limits scene: the table of limit sets to choose from, its scroll bar and the
 * ok and cancel buttons.
 */
@JMM("limits-scene")
public interface LimitsView extends View {

    @JMM(value = "container", cache = ViewCacheType.CACHE)
    Widget container();

    @JMM(value = "limits_table", cache = ViewCacheType.CACHE)
    SelectTable limitsTable();

    @JMM(value = "limits_scroll", cache = ViewCacheType.CACHE)
    ScrollBar limitsScroll();

    /**
     * These ids match the ones in DebugCardsView; each view resolves them in its own layout, named
     * on the interface.
     */
    @JMM(value = "btn_ok", cache = ViewCacheType.CACHE)
    Widget btnOk();

    @JMM(value = "btn_cancel", cache = ViewCacheType.CACHE)
    Widget btnCancel();
}
