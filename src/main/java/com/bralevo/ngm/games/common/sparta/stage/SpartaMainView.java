package com.bralevo.ngm.games.common.sparta.stage;

import com.bralevo.ngm.games.common.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;

/**
 * Main view of the Sparta slots: the slot main view plus the splash screen and the total win
 * panel.
 */
public interface SpartaMainView extends IBaseMainView {

    @JMM(value = "sparta_splash_screen", cache = ViewCacheType.CACHE)
    Pane spartaSplashScreen();

    /**
     * Dotted ids: these three are children of sparta_splash_screen.
     */
    @JMM(value = "sparta_splash_screen.continue", cache = ViewCacheType.CACHE)
    ImageButton splashContinueBtn();

    @JMM(value = "sparta_splash_screen.checkbox", cache = ViewCacheType.CACHE)
    ImageToggle spartaSplashCheckbox();

    @JMM(value = "sparta_splash_screen.do_not_show_again", cache = ViewCacheType.CACHE)
    Widget spartaSplashDoNotShowAgainMsg();

    /**
     * Container, panel and amount label have separate ids, so each can be shown or filled on its
     * own.
     */
    @JMM(value = "total_win_container", cache = ViewCacheType.CACHE)
    Pane totalWinContainer();

    @JMM(value = "total_win_panel", cache = ViewCacheType.CACHE)
    Pane totalWinPanel();

    @JMM(value = "total_win", cache = ViewCacheType.CACHE)
    Label totalWin();
}
