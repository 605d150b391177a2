package com.bralevo.ngm.games.common4.uacu.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.Map;

/**
 * After the winning symbols of a cascade were shown, plays their special (explosion) animations
 * before they are removed and the symbols above fall.
 */
public class CascadeSymbolsExplosionAnimation extends CascadeSymbolsWinAnimation {

    public CascadeSymbolsExplosionAnimation(IWinAnimatorData data) {
        super(data);
    }

    @Override
    protected Map<Slot, ? extends Widget> getAnimations() {
        // Only the source of the per-slot widgets differs from CascadeSymbolsWinAnimation: here
        // the special animations.
        return winData.getSpecialAnimations();
    }
}
