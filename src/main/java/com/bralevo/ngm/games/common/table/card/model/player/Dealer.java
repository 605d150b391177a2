/*
 * Models a dealer with a single hand. The hand's score is cached to answer insurance, blackjack
 * and double-bet-return questions from the first card.
 */
package com.bralevo.ngm.games.common.table.card.model.player;

import java.util.Map;

public class Dealer extends BasePlayer {

    protected Hand currentHand;
    protected final Hand hand;
    protected final Score score;

    public Dealer(int id, Hand hand, Map<String, BjBetPlace> sideBetPlacesMap) {
        super(id);
        this.hand = hand;
        this.score = hand.getScore();
        this.sideBetPlacesMap.putAll(sideBetPlacesMap);
    }

    @Override
    public Hand nextActiveHand() {
        // The result toggles: the first call returns the hand, the next returns null, then the
        // hand again. Iterating until null therefore visits the hand once.
        currentHand = (currentHand == null) ? hand : null;
        return currentHand;
    }

    @Override
    public void resetCurrentHand() {
        currentHand = null;
    }

    @Override
    public void clear() {
        super.clear();

        // score is the hand's own Score object, so clearing the hand clears it too.
        hand.clear();
    }

    @Override
    public boolean hasSideBet(String betType) {
        return super.hasSideBet(betType);
    }

    public boolean isInsurancePossible() {
        return score.isFirstCardAce();
    }

    public boolean isBlackjackPossible() {
        return score.isFirstCardTenValued() || score.isFirstCardAce();
    }

    public boolean isReturnDoubleBetPossible() {
        return score.isFirstCardTenValued();
    }

    public boolean isReturnDoubleBet() {
        return isReturnDoubleBetPossible() && score.isBlackjack();
    }

    public Hand getHand() {
        return hand;
    }
}
