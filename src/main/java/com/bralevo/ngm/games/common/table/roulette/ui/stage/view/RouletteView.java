/*
 * Declares the main scene under the main-scene key. It extends the shared roulette accessors with
 * navigation buttons, a swipe panel, and per-screen panes and containers for the neighbors, table,
 * coverage, wheel and limits areas. It also adds a table switch button, extra settings entries and
 * an @animated widget list.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.stage.view;

import com.bralevo.ngm.games.common.core.ui.widgets.MultistateButton;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.SwipePanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.button.navigationbutton.INavigationButton;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.settings.SettingsItemWidget;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.List;

@JMM("main-scene")
public interface RouletteView extends BaseRouletteView {

    @JMM("left_nav_button")
    INavigationButton leftNavButton();

    @JMM("right_nav_button")
    INavigationButton rightNavButton();

    @JMM("swipe_panel")
    SwipePanel swipePanel();

    @JMM("neighbors_screen")
    Pane neighborsScreen();

    @JMM("neighbors_container")
    Pane neighborsContainer();

    @JMM("content_panel")
    AnchorPanel contentPanel();

    @JMM("table_screen")
    Pane tableScreen();

    @JMM("table_container")
    Pane tableContainer();

    @JMM("coverage_container")
    Pane coverageContainer();

    @JMM("wheel_screen")
    Pane wheelScreen();

    @JMM("limits_container")
    Pane limitsContainer();

    @JMM("table_switch_button")
    MultistateButton tableSwitchButton();


    /*       S E T T I N G S      */
    @JMM("disable_wheel_item")
     SettingsItemWidget disableWheelItem();

    /**
     * These settings entries add to the turbo entry inherited from BaseRouletteView; all are
     * SettingsItemWidget except the propagation panel, which is a plain Panel.
     */
    @JMM("auto_return_item")
     SettingsItemWidget autoReturnItem();

    @JMM("ambient_sound_item")
     SettingsItemWidget ambientSoundItem();

    @JMM("propagation_panel")
     Panel propagationPanel();

    /**
     * Like the '@'-prefixed accessors of the base interface, this one returns a list rather than a
     * single widget.
     */
    @JMM("@animated")
    List<Widget> animatedWidgets();
}
