/*
 * Settles a three-card side bet on the player's cards plus the dealer's first card. calculateType
 * combines the trips, flush and straight tests into one key. The order is suited trips, then
 * straight flush, trips, straight and flush. Straights are found on a copy sorted by
 * CardComparator, and an extra rule lets the ace play low.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.calculator.side;

import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.config.item.payout.PayoutConfig;
import com.bralevo.ngm.games.common.table.ui.widget.Card;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlusThreeCalculator extends BaseSideBetCalculator {

    public static final String PLUS_THREE_TYPE = "plus_three";

    protected static final int PLUS_THREE_CARDS_COUNT = 3;

    protected final PayoutConfig payoutConfig;
    protected final Comparator<Card> comparator;

    public PlusThreeCalculator() {
        super(PLUS_THREE_TYPE);
        payoutConfig = BjGame.configItem("payout");
        comparator = new CardComparator();
    }

    @Override
    public String getWinType(List<Card> playerCards, List<Card> dealerCards) {

        // The copy keeps the caller's list unchanged; only two player cards make the required
        // three, anything else yields NONE.
        List<Card> cards = new ArrayList<Card>(playerCards);
        cards.add(dealerCards.get(0));
        return cards.size() == PLUS_THREE_CARDS_COUNT ? calculateType(cards) : NONE;
    }

    protected String calculateType(List<Card> cards) {
        String winType;
        boolean isTrips = isTrips(cards);
        boolean isFlush = isFlush(cards);
        // Trips with a flush return at once, so isStraight is only evaluated when this test fails.
        if (isTrips && isFlush) {
            winType = "suited_trips";
        } else {
            boolean isStraight = isStraight(cards);
            // Straight flush is tested before trips, and straight before flush, so a hand matching
            // several keys takes the first one in this chain.
            winType = isStraight && isFlush ? "straight_flush" :
                    isTrips ? "trips" :
                            isStraight ? "straight" :
                                    isFlush ? "flush" : NONE;
        }
        return winType;
    }

    protected boolean isTrips(List<Card> cards) {
        Card.Rank first = cards.get(0).getRank();
        for (Card card : cards) {
            if (card.getRank() != first) {
                return false;
            }
        }
        return true;
    }

    protected boolean isFlush(List<Card> cards) {
        Card.Suit first = cards.get(0).getSuit();
        for (Card card : cards) {
            if (card.getSuit() != first) {
                return false;
            }
        }
        return true;
    }

    protected boolean isStraight(List<Card> cards) {
        List<Card> sorted = getSortedCards(cards);
        int count = 0;

        // Counts the cards whose ordinal sits exactly count steps above the lowest, so a sorted
        // 4,5,6 reaches 3.
        int first = sorted.get(0).getRank().ordinal();
        for (Card card : sorted) {
            if (card.getRank().ordinal() - first == count) {
                count++;
            }
        }
        // When the lowest card is TWO and the highest is A, the ace counts as the low step. For
        // 2,3,A the run counts 2, and this step adds 1 to reach 3.
        if (first == Card.Rank.TWO.ordinal()
                && sorted.get(sorted.size() - 1).getRank() == Card.Rank.A) {
            count++;
        }
        return count == sorted.size();
    }

    /**
     * Sorts a copy, so the list given to calculateType keeps its order.
     */
    protected List<Card> getSortedCards(List<Card> cards) {
        List<Card> result = new ArrayList<Card>(cards);
        Collections.sort(result, comparator);
        return result;
    }

}
