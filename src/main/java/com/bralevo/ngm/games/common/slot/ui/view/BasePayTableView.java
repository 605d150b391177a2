package com.bralevo.ngm.games.common.slot.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * View of the paytable scene: the panel that scrolls with a swipe and its close button (which a
 * layout may leave out).
 */
@JMM("paytable")
public interface BasePayTableView extends View {

    @JMM(value = "paytable_panel", cache = ViewCacheType.CACHE)
    Widget payTablePanel();

    @JMM(value = "close_button", cache = ViewCacheType.CACHE)
    Widget closeButton();
}
