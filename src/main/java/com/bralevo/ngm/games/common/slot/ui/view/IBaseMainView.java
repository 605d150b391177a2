package com.bralevo.ngm.games.common.slot.ui.view;

import com.bralevo.ngm.games.common.core.ui.view.BaseMainView;
import com.bralevo.ngm.games.common.core.ui.view.IMessageBoxView;
import com.bralevo.ngm.games.common.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.games.common.core.ui.widgets.ReversePanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.AutoplayPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.BetControls;
import com.bralevo.ngm.games.common.slot.ui.widgets.BottomPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.FSBControls;
import com.bralevo.ngm.games.common.slot.ui.widgets.MessagePanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.RoundButtons;
import com.bralevo.ngm.games.common.slot.ui.widgets.TurboPopup;
import com.bralevo.ngm.games.common.slot.ui.widgets.WinPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common.slot.ui.widgets.sidebuttons.AbstractSideButton;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.LineWinPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Winlines;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.SlideSwitcher;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Region;

import java.util.List;

/**
 * View of the slot main scene: reels, panels, popups, the free spins widgets and the places the
 * symbol animations go to, bound by layout id. Members with an "@" id collect every widget with
 * that id, so their lists may be empty.
 */
@JMM("main-scene")
public interface IBaseMainView extends View, BaseMainView, IMessageBoxView {

    // reels and lines

    @JMM(value = "@reels", cache = ViewCacheType.CACHE)
    List<AbstractReel> reels();

    /**
     * Bound to the "winlines" id; this is the region that draws the win strokes.
     */
    @JMM(value = "winlines", cache = ViewCacheType.CACHE)
    Winlines payLinesPlane();

    @JMM(value = "line_win", cache = ViewCacheType.CACHE)
    LineWinPanel lineWin();

    @JMM(value = "@sideButtons", cache = ViewCacheType.CACHE)
    List<AbstractSideButton> sideButtons();

    @JMM(value = "@anticipationBorders", cache = ViewCacheType.CACHE)
    List<Region> anticipationBorders();

    /**
     * Panes the symbol animations are placed in; frontSpritePlace holds the ones drawn in front.
     */
    @JMM(value = "@spritePlace", cache = ViewCacheType.CACHE)
    List<Pane> spritePlace();

    @JMM(value = "@frontSpritePlace", cache = ViewCacheType.CACHE)
    List<Pane> frontSpritePlace();

    @JMM(value = "@bigWinAnimations", cache = ViewCacheType.CACHE)
    List<Region> bigWinAnimations();

    /**
     * Every region with this id; the list is empty when the layout declares none.
     */
    @JMM(value = "@fiveOAKAnimations", cache = ViewCacheType.CACHE)
    List<Region> fiveOAKAnimations();

    @JMM(value = "big_win_celebration_container", cache = ViewCacheType.CACHE)
    Widget bigWinCelebrationContainer();

    // panels and controls

    @JMM(value = "interactions_panel", cache = ViewCacheType.CACHE)
    Pane interactionsPanel();

    @JMM(value = "blocking_panel", cache = ViewCacheType.CACHE)
    Widget blockingPanel();

    @JMM(value = "@game_container", cache = ViewCacheType.CACHE)
    List<ParentWidget> gameContainers();

    @JMM(value = "bottom_container", cache = ViewCacheType.CACHE)
    Widget bottomContainer();

    @JMM(value = "bottom_panel", cache = ViewCacheType.CACHE)
    BottomPanel bottomPanel();

    @JMM(value = "buttons_container", cache = ViewCacheType.CACHE)
    ReversePanel buttonsContainer();

    @JMM(value = "round_buttons", cache = ViewCacheType.CACHE)
    RoundButtons roundButtons();

    @JMM(value = "win_panel", cache = ViewCacheType.CACHE)
    WinPanel winPanel();

    @JMM(value = "bet_controls", cache = ViewCacheType.CACHE)
    BetControls betControls();

    @JMM(value = "fsb_controls", cache = ViewCacheType.CACHE)
    FSBControls fsbControls();

    @JMM(value = "autoplay", cache = ViewCacheType.CACHE)
    AutoplayPanel autoplay();

    @JMM(value = "autoplay_spins_left", cache = ViewCacheType.CACHE)
    Label autoplaySpinsLeft();

    @JMM(value = "messages", cache = ViewCacheType.CACHE)
    MessagePanel messages();

    @JMM(value = "bc_toggle", cache = ViewCacheType.CACHE)
    ImageToggle bcToggle();

    @JMM(value = "fsb_toggle", cache = ViewCacheType.CACHE)
    ImageToggle fsbToggle();

    @JMM(value = "turbo_toggle", cache = ViewCacheType.CACHE)
    SlideSwitcher turboToggle();

    @JMM(value = "turbo_container", cache = ViewCacheType.CACHE)
    Widget turboContainer();

    @JMM(value = "turbo_popup", cache = ViewCacheType.CACHE)
    TurboPopup turboPopup();

    @JMM(value = "confirm_popup", cache = ViewCacheType.CACHE)
    ConfirmPopup confirmPopup();

    @JMM(value = "fsb_info_popup", cache = ViewCacheType.CACHE)
    InfoPopup fsbInfoPopup();

    /**
     * Dotted id: the close widget inside fsb_info_popup, bound separately from the popup itself.
     */
    @JMM(value = "fsb_info_popup.close", cache = ViewCacheType.CACHE)
    Widget fsbInfoClose();

    // regular game and free spins

    @JMM(value = "@regularGameElements", cache = ViewCacheType.CACHE)
    List<Widget> regularGameElements();

    @JMM(value = "@freeSpinsElements", cache = ViewCacheType.CACHE)
    List<Widget> freeSpinsElements();

    @JMM(value = "freeSpinsLeft", cache = ViewCacheType.CACHE)
    Label freeSpinsLeft();

    @JMM(value = "freeSpinsMultiplier", cache = ViewCacheType.CACHE)
    Label freeSpinsMultiplier();

    @JMM(value = "freeSpinsCurrentWin", cache = ViewCacheType.CACHE)
    Label freeSpinsCurrentWin();

    /**
     * The "@" form collects every intro widget, while the number and multiplier labels below bind
     * one widget each inside the intro.
     */
    @JMM(value = "@free_spins.intro", cache = ViewCacheType.CACHE)
    List<Widget> introFreeSpins();

    @JMM(value = "free_spins.intro.number", cache = ViewCacheType.CACHE)
    Label introFreeSpinsNumber();

    @JMM(value = "free_spins.intro.multiplier", cache = ViewCacheType.CACHE)
    Label introFreeSpinsMultiplier();

    /**
     * Kept apart from the first intro so extra free spins get their own screen and number label.
     */
    @JMM(value = "@more_free_spins.intro", cache = ViewCacheType.CACHE)
    List<Widget> introMoreFreeSpins();

    @JMM(value = "more_free_spins.intro.number", cache = ViewCacheType.CACHE)
    Label introMoreFreeSpinsNumber();

    /**
     * Every outro widget; the three labels below show the game win, the feature win and the total
     * win separately.
     */
    @JMM(value = "@free_spins.outro", cache = ViewCacheType.CACHE)
    List<Widget> outroFreeSpins();

    @JMM(value = "free_spins.outro.game_win", cache = ViewCacheType.CACHE)
    Label outroFreeSpinsGameWin();

    @JMM(value = "free_spins.outro.feature_win", cache = ViewCacheType.CACHE)
    Label outroFreeSpinsFeatureWin();

    @JMM(value = "free_spins.outro.total_win", cache = ViewCacheType.CACHE)
    Label outroFreeSpinsTotalWin();
}
