/*
 * Interpolates a card's scale linearly and, between flipStart and flipEnd, multiplies the width by
 * a factor that falls to zero at flipTurn and rises again, so the card seems to turn over as it
 * moves.
 */
package com.bralevo.ngm.games.common.table.card.ui.animator.cards;

import com.bralevo.ngm.games.common.core.utils.LinearStrategy;
import com.bralevo.ngm.uicore.common.IPoint2D;

public class FlipSizeStrategy extends LinearStrategy {

    private final float flipStart;
    private final float flipEnd;
    private final float flipTurn;

    public FlipSizeStrategy(float flipStart, float flipEnd, float flipTurn) {
        this.flipStart = flipStart;
        this.flipEnd = flipEnd;
        this.flipTurn = flipTurn;
    }

    @Override
    public IPoint2D get(IPoint2D from, IPoint2D to, float progress) {
        final IPoint2D scale = super.get(from, to, progress);

        // With 0, 0.5, 0.25: progress 0.1 gives 0.6, 0.25 gives 0 and 0.4 gives 0.6.
        if (progress > flipStart && progress < flipEnd) {
            final float flipProgress = (progress - flipStart) / flipTurn;
            final float f = progress < flipTurn ? 1 - flipProgress : flipProgress - 1;
            scale.setX(scale.x() * f);
        }

        return scale;
    }
    
}
