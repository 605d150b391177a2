package com.bralevo.ngm.games.common4.uacu.animation.win.sections;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.FeatureSymbolAnimation;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUConfiguration;

/**
 * Feature symbol animation of the cascade slots: when the feature plays inside the round the reels
 * are still collapsing, so the feature symbols are animated without frames.
 */
public class UACUFeatureSymbolAnimation extends FeatureSymbolAnimation {

    public UACUFeatureSymbolAnimation(IWinAnimatorData data) {
        super(data);
    }

    @Override
    public boolean isFramed() {
        UACUConfiguration config = GameContext.config(UACUConfiguration.class);
        // With no UACU config section the parent's choice stands; with it, playing the feature
        // inside the round turns the frames off.
        return super.isFramed() && (config == null || !config.isPlayFeatureInsideRound());
    }
}
