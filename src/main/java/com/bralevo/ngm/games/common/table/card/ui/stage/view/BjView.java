/*
 * Declares the blackjack main scene as typed accessors over the "main-scene" layout, each tied by
 * a @JMM key to one element, on top of the accessors inherited from BaseTableView. Keys starting
 * with "@" appear on exactly the five accessors that return lists (players, paytable highlights,
 * portrait screens, bet places and hands), and every other key names a single pane, panel or
 * popup. The dotted keys "chips_container.golden" and "chips_container.regular" sit beside the
 * plain "chips_container" key, giving separate golden and regular chip panes next to their
 * container.
 */
package com.bralevo.ngm.games.common.table.card.ui.stage.view;

import com.bralevo.ngm.games.common.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.games.common.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common.table.card.ui.widget.HandPanel;
import com.bralevo.ngm.games.common.table.card.ui.widget.PlayerContainer;
import com.bralevo.ngm.games.common.table.card.ui.widget.ScrollPanel;
import com.bralevo.ngm.games.common.table.card.ui.widget.StubMessagePanel;
import com.bralevo.ngm.games.common.table.card.ui.widget.TableLimitsPanel;
import com.bralevo.ngm.games.common.table.card.ui.widget.popup.ActionErrorPopup;
import com.bralevo.ngm.games.common.table.card.ui.widget.popup.GcTipPopup;
import com.bralevo.ngm.games.common.table.card.ui.widget.popup.MultilineConfirmPopup;
import com.bralevo.ngm.games.common.table.roulette.ui.common.stage.BaseTableView;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.RouletteMultiStatePanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.GoldenChipsButton;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.IChipsPanel;
import com.bralevo.ngm.games.common.table.ui.widget.WinPanel;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

@JMM("main-scene")
public interface BjView extends BaseTableView {

    @JMM("@players")
    List<PlayerContainer> playerContainers();

    @JMM("@paytable_highlights")
    List<Widget> paytableHighlights();

    @JMM("@portrait_screens")
    List<Widget> portraitScreens();

    /**
     * Bet place widgets in list form; UiUtils.collectBetPlaceWidgets turns such a list into a map
     * keyed by bet id and drops ids the engine model lacks.
     */
    @JMM("@bet_places")
    List<BjBetPlaceWidget> betPlaces();

    @JMM("@hands")
    List<HandPanel> hands();

    @JMM("content_panel")
    AnchorPanel contentPanel();

    @JMM("bottom_panel_container")
    Pane bottomPanelContainer();

    @JMM("chips_container")
    Pane chipsContainer();

    @JMM("chips_container.golden")
    Pane chipsContainerGolden();

    @JMM("chips_container.regular")
    Pane chipsContainerRegular();

    /**
     * Golden chip elements are spread over several distinct keys: this button, the confirm popup
     * below, the insufficient and already-placed confirms, and the tip and info popups at the end.
     */
    @JMM("golden_chips_button")
    GoldenChipsButton gcButton();

    @JMM("golden_chips_popup")
    ConfirmPopup goldenChipsPopup();

    @JMM("auto_insurance")
    Pane insuranceSwitch();

    @JMM("message_panel")
    StubMessagePanel messagePanel();

    @JMM("buttons_container")
    RouletteMultiStatePanel buttonsContainer();

    @JMM("card_pack_container")
    Pane cardPack();

    @JMM("multiline_confirm")
    MultilineConfirmPopup multilineConfirm();

    @JMM("scroll_panel")
    ScrollPanel scrollPanel();

    @JMM("table_limits")
    TableLimitsPanel limitsPanel();

    @JMM("win_panel")
    WinPanel winPanel();

    @JMM("card_shoe")
    Pane cardShoe();

    /**
     * Typed as the IChipsPanel interface, unlike the concrete widget types returned by most other
     * accessors.
     */
    @JMM("chips_panel")
    IChipsPanel chipsPanel();

    @JMM("error_messages")
    ActionErrorPopup errorPopup();

    @JMM("insufficient_gc_confirm")
    ConfirmPopup gcInsufficientPopup();

    @JMM("golden_chips_already_placed")
    ConfirmPopup gcAlreadyPlacedPopup();

    @JMM("animation_container")
    Pane chipAnimationContainer();

    @JMM("confirm_popup")
    ConfirmPopup confirmPopup();

    @JMM("golden_chips_tip_deduction")
    GcTipPopup gcDeductionTipPopup();

    @JMM("golden_chips_info_deduction")
    InfoPopup gcDeductionInfoPopup();

    @JMM("golden_chips_info")
    InfoPopup gcInfoPopup();
}
