/*
 * Adds the animated and framed flags that subclasses pass into the RoundWin objects they create.
 */
package com.bralevo.ngm.games.common.slot.model.engine.math;

import com.bralevo.ngm.games.common.slot.project.SlotGame;

public abstract class RoundWinCalculator extends AbstractWinCalculator {

    private boolean animated = true;
    /**
     * Read from the configuration once, when the calculator is constructed; animated starts as
     * true.
     */
    private boolean framed = !SlotGame.config().getAnimationsConfig().isSymbolFrameDisabled();

    public RoundWinCalculator() {
    }

    public RoundWinCalculator(float priority) {
        super(priority);
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public boolean isFramed() {
        return framed;
    }

    public void setFramed(boolean framed) {
        this.framed = framed;
    }
}
