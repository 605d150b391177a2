/*
 * Binds the round's widgets to the "ageofgods-scene" layout using the ids in the JMM annotations;
 * ids with a leading @ appear on the methods that return lists. AgeOfGodsScene relies on coins and
 * coinCells sharing indices. It also relies on jackpotBarPoints holding WIN_COUNT points per bar,
 * in the same order as jackpotBars.
 */
package com.bralevo.ngm.games.jackpot.aog.stage;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

import java.util.List;

@JMM("ageofgods-scene")
public interface AgeOfGodsView extends View {

    @JMM("aog_time_left")
    Label aogTimer();

    @JMM("win_shine_back")
    Sprite backWinShine();

    @JMM("aog_close_btn")
    Widget closeButton();

    @JMM("coin_anim_cont")
    StackPanel coinAnimContainer();

    /**
     * Index i holds the cell where coin i's revealed power icon and sweep animation go.
     */
    @JMM("@coin_cells")
    List<Pane> coinCells();

    @JMM("@coins")
    List<Widget> coins();

    @JMM("aog_congratulations")
    ImageRegion congratulationsLabel();

    @JMM("win_shine_front")
    Sprite frontWinShine();

    @JMM("aog_info_msg")
    Label infoMsg();

    /**
     * Read through getJackpotBarPoint, which expects consecutive groups of WIN_COUNT entries per
     * bar.
     */
    @JMM("@jp_bar_point")
    List<Pane> jackpotBarPoints();

    @JMM("@jackpot_bar")
    List<Pane> jackpotBars();

    @JMM("aog_win_image_container")
    Pane jackpotImageCont();

    @JMM("aog_total_win")
    Label jackpotSummary();

    @JMM("jackpot_win_msg")
    Panel jackpotWinMsg();

    /**
     * Its background is replaced for each round and cleared on hide.
     */
    @JMM("aog_win_panel")
    Pane jackpotWinPanel();

    @JMM("power_animation_container")
    ViewPort powerAnimContainer();

    @JMM("aog_time_left_container")
    Pane timeLeftContainer();

    @JMM("@win_elements")
    List<Widget> winElements();

    @JMM("win_panel_firework")
    Sprite winPanelFirework();
}
