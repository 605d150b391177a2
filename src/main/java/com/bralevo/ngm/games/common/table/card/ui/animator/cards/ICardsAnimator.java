/*
 * Declares the card animation builders used by table code for dealing, splitting, clearing a hand
 * and flipping a card, plus updateSplitPosition and createDealCard, which act on widgets at once
 * instead of returning an animation.
 */
package com.bralevo.ngm.games.common.table.card.ui.animator.cards;

import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common.table.card.ui.widget.HandPanel;
import com.bralevo.ngm.games.common.table.ui.widget.Card;
import com.bralevo.ngm.games.common.table.ui.widget.ImageCard;
import com.bralevo.ngm.uicore.animation.Animation;

public interface ICardsAnimator extends IAnimator {

    /**
     * Basic deal animation for a card.
     */
    Animation cardDealAnimation(Card card, HandPanel toHand, boolean flip);

    /**
     * Wraps a deal with an optional scroll and start and end actions; CardsAnimator skips
     * whichever of these is null.
     */
    Animation cardDealSequence(Animation scrollToPlayerAnimation, Card card, HandPanel toHand,
                                      boolean flip, Runnable startAction, Runnable endAction);

    /**
     * Basic to split
     */
    Animation splitAnimation(final HandPanel mainHand, final HandPanel splitHand, BjBetPlaceWidget mainPlace,
                                    final BjBetPlaceWidget splitPlace, final int playerId);

    /**
     * Sets the split layout at once, without animation; CardsAnimator also runs it as the last
     * step of splitAnimation.
     */
    void updateSplitPosition(int playerId, HandPanel mainHand, HandPanel splitHand, BjBetPlaceWidget mainBet);

    ImageCard createDealCard(Card card);

    Animation.Sequence handClearAnimation(final HandPanel hand, final Runnable endAction);

    Animation createFlipAnimation(final HandPanel hand, final ImageCard card);
}
