package com.bralevo.ngm.games.common.core.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;
import com.bralevo.ngm.uicore.widget.controls.Label;

/**
 * The jackpot tickers on the slot main scene, one label per jackpot level.
 */
public interface IMarvelView extends View {

    /**
     * The method names (power, extra, super, ultimate) do not match the id prefixes (extra_power,
     * super_power, ultimate_power), so go by the id when matching the layout.
     */
    @JMM(value = "power_jackpot.label", cache = ViewCacheType.CACHE)
    Label powerLabel();

    @JMM(value = "extra_power_jackpot.label", cache = ViewCacheType.CACHE)
    Label powerExtraLabel();

    @JMM(value = "super_power_jackpot.label", cache = ViewCacheType.CACHE)
    Label powerSuperLabel();

    @JMM(value = "ultimate_power_jackpot.label", cache = ViewCacheType.CACHE)
    Label powerUltimateLabel();
}
