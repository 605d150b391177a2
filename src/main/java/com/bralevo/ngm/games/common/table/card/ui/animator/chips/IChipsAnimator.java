/*
 * Contract for bet chip animations: building chip widgets from chip data or a bet unit, and
 * producing place, clear, undo and linear chip animations plus the move duration they rely on.
 */
package com.bralevo.ngm.games.common.table.card.ui.animator.chips;

import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common.table.ui.widget.Chip;
import com.bralevo.ngm.games.common.table.ui.widget.ChipStack;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;

public interface IChipsAnimator extends IAnimator {

    Chip createChip(final ChipData data);

    Chip createChip(final BetUnit unit);

    Animation placeBet(final Chip inputChip, final ChipStack inputChips, final Chip animated, final Runnable endAction);

    Animation clearBet(final Chip inputChip, final ChipStack inputChips);

    Animation undoBet(final Chip inputChip, final ChipStack inputChips, final BetUnit undoBet);

    Animation getLinearChipsAnimation(final IPoint2D position, final IPoint2D destination, final BetUnit betUnit, final boolean isClearAnim,
                                      final Runnable startAction, final Runnable endAction);

    /**
     * Duration used for chip moves, which callers may use to align other timing with the flights.
     */
    int getMoveChipDuration();

}
