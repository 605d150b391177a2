package com.bralevo.ngm.games.common.table.ui.view;

import com.bralevo.ngm.games.common.core.ui.view.BaseMainView;
import com.bralevo.ngm.games.common.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.games.common.table.ui.widget.BottomPanel;
import com.bralevo.ngm.games.common.table.ui.widget.ChipsPanel;
import com.bralevo.ngm.games.common.table.ui.widget.GoldenChipsPanel;
import com.bralevo.ngm.games.common.table.ui.widget.Popup;
import com.bralevo.ngm.games.common.table.ui.widget.SettingsPopup;
import com.bralevo.ngm.games.common.table.ui.widget.WinPanel;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

/**
 * View of a table game's main scene: chips, bet buttons, panels and popups, bound by layout id.
 */
public interface IBaseTableView extends BaseMainView {

    /**
     * Typed as Pane, unlike the single widgets below, so children can be placed in it.
     */
    @JMM(value = "animation_container", cache = ViewCacheType.CACHE)
    Pane animationContainer();

    @JMM(value = "bottom_panel", cache = ViewCacheType.CACHE)
    BottomPanel bottomPanel();

    @JMM(value = "chips_panel", cache = ViewCacheType.CACHE)
    ChipsPanel chipsPanel();

    @JMM(value = "golden_chips_panel", cache = ViewCacheType.CACHE)
    GoldenChipsPanel goldenChipsPanel();

    @JMM(value = "win_panel", cache = ViewCacheType.CACHE)
    WinPanel winPanel();

    /**
     * The "@" id binds every widget of that group as one list, not a single widget.
     */
    @JMM(value = "@buttons", cache = ViewCacheType.CACHE)
    List<Widget> buttons();

    @JMM(value = "deal_button", cache = ViewCacheType.CACHE)
    Widget dealButton();

    @JMM(value = "clear_button", cache = ViewCacheType.CACHE)
    Widget clearButton();

    @JMM(value = "rebet_button", cache = ViewCacheType.CACHE)
    Widget rebetButton();

    @JMM(value = "rebet_deal_button", cache = ViewCacheType.CACHE)
    Widget rebetDealButton();

    /**
     * The same ConfirmPopup type as goldenChipsPopup; only the layout id tells the two apart.
     */
    @JMM(value = "confirm_popup", cache = ViewCacheType.CACHE)
    ConfirmPopup confirmPopup();

    @JMM(value = "golden_chips_info", cache = ViewCacheType.CACHE)
    InfoPopup goldenChipsInfo();

    @JMM(value = "golden_chips_popup", cache = ViewCacheType.CACHE)
    ConfirmPopup goldenChipsPopup();

    @JMM(value = "paytable", cache = ViewCacheType.CACHE)
    Popup paytable();

    /**
     * This returns the settings popup widget, not the TableSettings from TableGame.settings().
     */
    @JMM(value = "settings", cache = ViewCacheType.CACHE)
    SettingsPopup settings();
}
