/*
 * Settles the pair side bet on the player's first two cards alone; the dealer's cards are ignored.
 * A same-rank pair is graded by suit and colour, and any hand that is not exactly two cards yields
 * NONE.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.calculator.side;

import com.bralevo.ngm.games.common.table.ui.widget.Card;

import java.util.List;

public class PairCalculator extends BaseSideBetCalculator {

    public static final String PAIR_TYPE = "pair";
    public static final String DEALER_PAIR_TYPE = "dealer_pair";

    public static final int PAIR_CARDS_COUNT = 2;

    public PairCalculator() {
        super(PAIR_TYPE);
    }

    @Override
    public String getWinType(List<Card> playerCards, List<Card> dealerCards) {
        // Null and empty lists are caught first, so size is only read on a non-empty list.
        return playerCards == null || playerCards.isEmpty() ? NONE :
                playerCards.size() != PAIR_CARDS_COUNT ? NONE :
                        calculateWinType(playerCards.get(0), playerCards.get(1));
    }

    protected String calculateWinType(Card c1, Card c2) {
        // Matching suits are tested before colour, so two sevens of hearts give perfect_pair.
        // Hearts and diamonds sevens give colored_pair, and hearts and spades sevens give
        // red_black.
        return c1.getRank() != c2.getRank() ? NONE :
                c1.getSuit() == c2.getSuit() ? "perfect_pair" :
                        isRed(c1.getSuit()) == isRed(c2.getSuit()) ? "colored_pair" : "red_black";
    }

    protected boolean isRed(Card.Suit suit) {
        // Only hearts and diamonds count as red; every other suit falls on the other side of the
        // colour test.
        return suit == Card.Suit.HEARTS || suit == Card.Suit.DIAMONDS;
    }
}
