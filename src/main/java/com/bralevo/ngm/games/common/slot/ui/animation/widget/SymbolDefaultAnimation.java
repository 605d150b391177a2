package com.bralevo.ngm.games.common.slot.ui.animation.widget;

import com.bralevo.ngm.uicore.common.Point2D;

/**
 * Stand-in symbol animation used when a symbol's own animation is not ready yet: the symbol image
 * pulses down to 80% and back. Wins shown with it count as not animated.
 */
public class SymbolDefaultAnimation extends SymbolScaleAnimation {

    public SymbolDefaultAnimation() {
        // This scales from 1 to 0.8 on both axes, so a symbol 100 px wide pulses down to 80 px.
        setFrom(new Point2D(1, 1));
        setTo(new Point2D(0.8f, 0.8f));
    }
}
