package com.bralevo.ngm.games.common4.uacu.ui.view;

import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.winlines.DynamicWinlines;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;

import java.util.List;

/**
 * Main view of the UACU slots: besides the base reels, the regular reels that collapsing games
 * swap in, and the panel that draws the dynamic winlines.
 */
@JMM("main-scene")
public interface UAUIView extends IBaseMainView {

    /**
     * A cached list apart from the base reels; collapsing games swap these in.
     */
    @JMM(value = "@regular_reels", cache = ViewCacheType.CACHE)
    List<AbstractReel> regularReels();

    /**
     * Cached panel that draws the dynamic winlines.
     */
    @JMM(value = "dynamic_winlines", cache = ViewCacheType.CACHE)
    DynamicWinlines dynamicWinlines();
}
