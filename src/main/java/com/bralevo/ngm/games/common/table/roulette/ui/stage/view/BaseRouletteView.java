/*
 * Declares the accessors shared by the roulette main-scene views. Each method is bound by its @JMM
 * key either to one named element or, for keys starting with '@', to a list of elements. The
 * accessors return typed widgets for the table, wheel, win and message panels, chips, golden-chip
 * popups, settings entries, history, coverage, limits and neighbor widgets. Scene interfaces such
 * as RouletteView extend it and add their own scene key and elements, so code written against this
 * type works with any of them.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.stage.view;

import com.bralevo.ngm.games.common.core.ui.view.BaseMainView;
import com.bralevo.ngm.games.common.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.IWinningResultWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.RouletteMultiStatePanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.TableLimitsPanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.autoplay.AutoplayPopup;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.bottompanel.IBottomPanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.bottompanel.MessagePanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.bottompanel.SimpleWinPanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.GcTipPopup;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.GoldenChipsButton;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.IChipsPanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.coverage.ICoverageWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.history.IResultsHistoryWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.paytable.IPaytableWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.popup.ErrorPopup;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.popup.FadePopup;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.settings.SettingsItemWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.ITableWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.neighbor.INeighborsWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.tablemessagepanel.ITableMessagePanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel.IWheelWidget;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

public interface BaseRouletteView extends BaseMainView {

    @JMM("message_panel")
    MessagePanel messagePanel();

    @JMM("table_widget")
    ITableWidget tableWidget();

    @JMM("table_message_panel")
    ITableMessagePanel tableMessagePanel();

    @JMM("win_panel")
    SimpleWinPanel winPanel();

    @JMM("wheel_widget")
    IWheelWidget wheelWidget();

    @JMM("result_widget")
    IWinningResultWidget resultWidget();

    @JMM("autoplay_popup")
    AutoplayPopup autoplayPopup();

    @JMM("bottom_panel")
    IBottomPanel bottomPanel();

    @JMM("chips_panel")
    IChipsPanel chipsPanel();

    /* SETTINGS MENU  */

    @JMM("settings")
    FadePopup settingsPopup();

    /**
     * Turbo is the only settings entry declared here; RouletteView adds the wheel, auto-return and
     * ambient sound entries and the propagation panel.
     */
    @JMM("turbo_item")
    SettingsItemWidget turboItem();

    @JMM("turbo_line")
    Widget turboLine();

    /* GOLDEN CHIPS */

    @JMM("golden_chips_button")
    GoldenChipsButton gcButton();

    /**
     * Two popups of the same InfoPopup type are bound under different keys, golden_chips_info and
     * golden_chips_info_v2, and nothing in this interface relates the two.
     */
    @JMM("golden_chips_info")
    InfoPopup gcInfoPopup();

    @JMM("golden_chips_info_v2")
    InfoPopup gcInfoPopupV2();

    /**
     * Four ConfirmPopup accessors share one type across the golden-chip and OTHER groups
     * (only_one_gc_popup, golden_chips_confirm, insufficient_gc_confirm, no_suitable_gc_popup), so
     * each must be reached through its own key.
     */
    @JMM("only_one_gc_popup")
    ConfirmPopup onlyOneGcPopup();

    @JMM("golden_chips_confirm")
    ConfirmPopup gcConfirmPopup();

    @JMM("insufficient_gc_confirm")
    ConfirmPopup gcInsufficientPopup();

    @JMM("golden_chips_tip_popup")
    GcTipPopup gcTipPopup();

    /* OTHER */

    @JMM("error_messages")
    ErrorPopup errorPopup();

    @JMM("no_suitable_gc_popup")
    ConfirmPopup noSuitableGcPopup();

    @JMM("buttons_container")
    RouletteMultiStatePanel buttonsContainer();

    @JMM("paytable")
    IPaytableWidget paytable();

    /* PANELS */

    @JMM("history_widget")
    IResultsHistoryWidget historyWidget();

    @JMM("coverage_widget")
    ICoverageWidget coverageWidget();

    @JMM("limits_panel")
    TableLimitsPanel limitsPanel();

    @JMM("neighbors_widget")
    INeighborsWidget neighborsWidget();

    /**
     * In this interface, keys starting with '@' appear only on accessors that return a List: here
     * all control widgets and, below, the neighbor toggle buttons.
     */
    @JMM("@controls")
    List<Widget> controls();

    @JMM("@neighbors_buttons")
    List<ImageToggle> neighborsButtons();

    /**
     * The bottom container is a plain Pane, separate from the IBottomPanel returned by
     * bottomPanel(), and each has its own key.
     */
    @JMM("bottom_container")
    Pane bottomContainer();

}
