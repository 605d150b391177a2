package com.bralevo.ngm.games.common4.sparta.stage;

import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;
import com.bralevo.ngm.uicore.widget.controls.Label;

/**
 * Main view of the Sparta slots: the slot main view, the splash screen and the total win label.
 */
public interface SpartaMainView extends IBaseMainView, SpartaSplashView {

    /**
     * Cached, so every call returns the same Label bound to the total_win id.
     */
    @JMM(value = "total_win", cache = ViewCacheType.CACHE)
    Label totalWin();
}
