package com.bralevo.ngm.games.dcjackpot.core.stage.view;

import com.bralevo.ngm.games.dcjackpot.core.ui.widgets.DCJackpotPanel;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

/**
 * Main jackpot scene; inherits the four amount labels and ticker panels from DCJackpotAmountsView.
 */
@JMM("dc-jackpot-scene")
public interface DCJackpotView extends DCJackpotAmountsView {

    @JMM("click_on_icons_msg")
    Widget clickOnIconsMsg();

    @JMM("complete_in_msg")
    Widget completeInMsg();

    @JMM("time_left")
    Label timeLeft();

    @JMM("congratulations")
    Label congratulationsMsg();

    @JMM("animation_container")
    Pane animationContainer();

    /**
     * The order of panels follows the layout; the points, splashes and fireballs are looked up by
     * index within each panel.
     */
    @JMM("@jp_panels")
    List<DCJackpotPanel> jackpotPanels();

    /**
     * Cells and highlights are separate lists; code that pairs them by index relies on both
     * following the same order.
     */
    @JMM("@cells")
    List<Pane> cells();

    @JMM("@highlights")
    List<Widget> cellHighlights();

    /**
     * Outro elements use the dc.outro id prefix, as OUTRO_SPRITE_PREFIX does.
     */
    @JMM("@dc.outro")
    List<Widget> outroElements();

    @JMM("dc.continue_btn_high")
    Widget continueBtnHighLight();

    @JMM("continue_btn")
    Widget continueBtn();

    @JMM("outro.amount")
    Label outroJackpotAmount();

    /**
     * The method name differs from the id win_type; the id is what binds.
     */
    @JMM("win_type")
    Pane outroWinType();

    /**
     * Bound to win_cells, not to an id named after the method.
     */
    @JMM("win_cells")
    Pane winFlamesContainer();

}
