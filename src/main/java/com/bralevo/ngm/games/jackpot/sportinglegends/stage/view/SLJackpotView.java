package com.bralevo.ngm.games.jackpot.sportinglegends.stage.view;

import com.bralevo.ngm.games.jackpot.sportinglegends.ui.widgets.SLJackpotPanel;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;
import com.bralevo.ngm.uicore.widget.controls.Label;

/**
 * The Sporting Legends jackpot widgets of a main scene view: a panel per level and the labels that
 * tick down the time left of the daily and weekly levels.
 */
public interface SLJackpotView extends View {

    /**
     * Panels of the three levels: legends, weekly and daily. Every accessor here is declared with
     * ViewCacheType.CACHE.
     */
    @JMM(value = "legends_panel", cache = ViewCacheType.CACHE)
    SLJackpotPanel legendsPanel();

    @JMM(value = "weekly_panel", cache = ViewCacheType.CACHE)
    SLJackpotPanel weeklyPanel();

    @JMM(value = "daily_panel", cache = ViewCacheType.CACHE)
    SLJackpotPanel dailyPanel();

    @JMM(value = "daily_tickup_label", cache = ViewCacheType.CACHE)
    Label dailyTickupLabel();

    @JMM(value = "weekly_tickup_label", cache = ViewCacheType.CACHE)
    Label weeklyTickupLabel();

    /**
     * Prefix labels, each paired with the daily or weekly tick-up label of the same level.
     */
    @JMM(value = "daily_tickup_prefix", cache = ViewCacheType.CACHE)
    Label dailyTickupPrefix();

    @JMM(value = "weekly_tickup_prefix", cache = ViewCacheType.CACHE)
    Label weeklyTickupPrefix();
}
