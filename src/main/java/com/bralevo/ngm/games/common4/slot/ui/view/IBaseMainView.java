/*
 * Declares the main-scene widgets shared by slot scenes, bound to the 'main-scene' value and
 * combined with View, ISideButtonsView and BaseMainView. Each accessor maps an annotation value to
 * a widget type and is marked with the CACHE cache type. Every value starting with '@' here is
 * returned as a list, the rest as single widgets. Cascade scenes read reels() to rebuild the
 * engine display and to check the size of reel sets.
 */
package com.bralevo.ngm.games.common4.slot.ui.view;

import com.bralevo.ngm.games.common4.core.ui.CustomMessageBox;
import com.bralevo.ngm.games.common4.core.ui.view.BaseMainView;
import com.bralevo.ngm.games.common4.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common4.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.games.common4.slot.ui.widgets.OutroMessage;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.LineWinPanel;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Region;

import java.util.List;

@JMM("main-scene")
public interface IBaseMainView extends View, ISideButtonsView, BaseMainView {

    @JMM(value = "confirm_popup", cache = ViewCacheType.CACHE)
    ConfirmPopup confirmPopup();

    @JMM(value = "controls", cache = ViewCacheType.CACHE)
    Pane controls();

    @JMM(value = "fsb_info_popup", cache = ViewCacheType.CACHE)
    InfoPopup fsbInfoPopup();

    @JMM(value = "interactions_panel", cache = ViewCacheType.CACHE)
    Pane interactionsPanel();

    @JMM(value = "line_win", cache = ViewCacheType.CACHE)
    LineWinPanel lineWin();

    @JMM(value = "logo", cache = ViewCacheType.CACHE)
    Widget logo();

    /**
     * Bound to 'winlines', a name that does not match payLinesPlane.
     */
    @JMM(value = "winlines", cache = ViewCacheType.CACHE)
    Widget payLinesPlane();

    /**
     * Cascade scenes cast each element to CascadeReel when rebuilding the engine display. They
     * accept a server reel set only if it has one list or exactly as many lists as this list has
     * reels.
     */
    @JMM(value = "@reels", cache = ViewCacheType.CACHE)
    List<AbstractReel> reels();

    @JMM(value = "reels_overlay", cache = ViewCacheType.CACHE)
    Region reelsOverlay();

    @JMM(value = "reelset", cache = ViewCacheType.CACHE)
    Pane reelset();

    @JMM(value = "@anticipationBorders", cache = ViewCacheType.CACHE)
    List<Region> anticipationBorders();

    @JMM(value = "@bigWinAnimations", cache = ViewCacheType.CACHE)
    List<Region> bigWinAnimations();

    @JMM(value = "big_win_celebration_container", cache = ViewCacheType.CACHE)
    Widget bigWinCelebrationContainer();

    @JMM(value = "@custom_messages", cache = ViewCacheType.CACHE)
    List<CustomMessageBox> customMessages();

    @JMM(value = "@fiveOAKAnimations", cache = ViewCacheType.CACHE)
    List<Region> fiveOAKAnimations();

    @JMM(value = "freeSpinsCurrentWin", cache = ViewCacheType.CACHE)
    Label freeSpinsCurrentWin();

    @JMM(value = "@freeSpinsElements", cache = ViewCacheType.CACHE)
    List<Widget> freeSpinsElements();

    /**
     * freeSpinsIntro, moreFreeSpinsIntro and freeSpinsOutro use dotted values; the outro has its
     * own OutroMessage type, while both intros are CustomMessageBox.
     */
    @JMM(value = "free_spins.intro", cache = ViewCacheType.CACHE)
    CustomMessageBox freeSpinsIntro();

    @JMM(value = "freeSpinsLeft", cache = ViewCacheType.CACHE)
    Label freeSpinsLeft();

    @JMM(value = "freeSpinsMultiplier", cache = ViewCacheType.CACHE)
    Label freeSpinsMultiplier();

    @JMM(value = "free_spins.outro", cache = ViewCacheType.CACHE)
    OutroMessage freeSpinsOutro();

    @JMM(value = "@frontSpritePlace", cache = ViewCacheType.CACHE)
    List<Pane> frontSpritePlace();

    @JMM(value = "@game_container", cache = ViewCacheType.CACHE)
    List<ParentWidget> gameContainers();

    @JMM(value = "more_free_spins.intro", cache = ViewCacheType.CACHE)
    CustomMessageBox moreFreeSpinsIntro();

    @JMM(value = "@regularGameElements", cache = ViewCacheType.CACHE)
    List<Widget> regularGameElements();

    @JMM(value = "@spritePlace", cache = ViewCacheType.CACHE)
    List<Pane> spritePlace();

}
