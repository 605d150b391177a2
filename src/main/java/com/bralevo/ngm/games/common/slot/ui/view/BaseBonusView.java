package com.bralevo.ngm.games.common.slot.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;

/**
 * View of a bonus scene: the balance panel kept on top of the bonus when the game asks for it.
 */
public interface BaseBonusView extends View {

    @JMM(value = "balance_panel", cache = ViewCacheType.CACHE)
    Widget balancePanel();

    @JMM(value = "balance_panel.title", cache = ViewCacheType.CACHE)
    Label balancePanelTitle();

    @JMM(value = "balance_panel.value", cache = ViewCacheType.CACHE)
    Label balancePanelValue();
}
