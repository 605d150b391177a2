package com.bralevo.ngm.games.common4.slot.ui.view;

import com.bralevo.ngm.games.common4.core.ui.widgets.SliderBar;
import com.bralevo.ngm.games.common4.slot.ui.widgets.sidebuttons.AbstractSideButton;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;
import com.bralevo.ngm.uicore.widget.controls.Label;

import java.util.List;

/**
 * The payline controls beside the reels: a button per line and the sliders with their amount
 * labels that choose the number of lines.
 */
public interface ISideButtonsView extends View {

    /**
     * These return every matching widget as a list and are cached like single widgets.
     */
    @JMM(value = "@sideButtons", cache = ViewCacheType.CACHE)
    List<AbstractSideButton> sideButtons();

    @JMM(value = "@linesSelectors", cache = ViewCacheType.CACHE)
    List<SliderBar> linesSelectors();

    @JMM(value = "@linesAmounts", cache = ViewCacheType.CACHE)
    List<Label> linesAmounts();
}
