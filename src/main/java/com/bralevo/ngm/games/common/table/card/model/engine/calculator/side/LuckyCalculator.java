/*
 * Settles the lucky side bet on three cards: the player's cards plus the dealer's first card.
 * calculateType tries categories in priority order: three sevens, then a 6-7-8 run, then 21, then
 * 20 or 19. Each of the first three is split by whether all the cards share a suit. isBigWin lets
 * callers single out the 777 and 678 results.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.calculator.side;

import com.bralevo.ngm.games.common.table.card.model.player.Score;
import com.bralevo.ngm.games.common.table.ui.widget.Card;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LuckyCalculator extends BaseSideBetCalculator {

    public static final String LUCKY_TYPE = "lucky";

    public static final String SUITED_21 = "suited_21";
    public static final String UNSUITED_21 = "unsuited_21";
    public static final String SUITED_777 = "suited_777";
    public static final String UNSUITED_777 = "unsuited_777";
    public static final String SUITED_678 = "suited_678";
    public static final String UNSUITED_678 = "unsuited_678";
    public static final String ANY_20 = "any_20";
    public static final String ANY_19 = "any_19";

    private static final int PLUS_THREE_CARDS_COUNT = 3;
    private static final int POINTS_20 = 20;
    private static final int POINTS_19 = 19;
    /**
     * Orders cards for isStraight, whose 6-7-8 check needs the lowest rank first in the sorted
     * copy.
     */
    private final Comparator<Card> comparator;

    public LuckyCalculator() {
        super(LUCKY_TYPE);
        comparator = new CardComparator();
    }

    @Override
    public String getWinType(List<Card> playerCards, List<Card> dealerCards) {
        // Copies the player's list so adding the dealer's card leaves the caller's list untouched.
        // Only two player cards give the required three; any other count yields NONE, and an empty
        // dealer list makes get(0) throw.
        List<Card> cards = new ArrayList<Card>(playerCards);
        cards.add(dealerCards.get(0));
        return cards.size() == PLUS_THREE_CARDS_COUNT ? calculateType(cards) : NONE;
    }

    private String calculateType(List<Card> cards) {
        String winType;
        boolean isSuited = isSuited(cards);
        if (isTripleSeven(cards)) {
            winType = isSuited ? SUITED_777 : UNSUITED_777;
        } else if (isStraight(cards)) {
            winType = isSuited ? SUITED_678 : UNSUITED_678;
        } else {
            // Only hands that are neither 777 nor a run reach Score, and hasMaxPoints decides the
            // 21 case.
            Score score = new Score(cards);
            if (score.hasMaxPoints()) {
                winType = isSuited ? SUITED_21 : UNSUITED_21;
            } else {
                // A match on either the points or the lower points counts, and 20 is tested before
                // 19; if one total is 20 and the other 19, the result is ANY_20.
                double points = score.getPoints();
                double lowerPoints = score.getLowerPoints();
                winType = points == POINTS_20 || lowerPoints == POINTS_20 ? ANY_20
                        : points == POINTS_19 || lowerPoints == POINTS_19 ? ANY_19 : NONE;
            }
        }
        return winType;
    }

    private boolean isTripleSeven(List<Card> cards) {
        Card.Rank first = cards.get(0).getRank();
        // Only a first card of SEVEN can qualify, and then every card must share its rank.
        if (first == Card.Rank.SEVEN) {
            for (Card card : cards) {
                if (card.getRank() != first) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private boolean isSuited(List<Card> cards) {
        Card.Suit first = cards.get(0).getSuit();
        for (Card card : cards) {
            if (card.getSuit() != first) {
                return false;
            }
        }
        return true;
    }

    private boolean isStraight(List<Card> cards) {
        List<Card> sorted = getSortedCards(cards);
        int count = 0;
        // The run must start at SIX. count grows for each card whose ordinal is exactly count
        // steps above the first, so a sorted 6,7,8 reaches 3, while 6,7,9 or 6,6,7 reach only 2.
        Card.Rank firstCardRank = sorted.get(0).getRank();
        if (firstCardRank == Card.Rank.SIX) {
            int first = firstCardRank.ordinal();
            for (Card card : sorted) {
                if (card.getRank().ordinal() - first == count) {
                    count++;
                }
            }
        }
        // When the first card is not SIX, count stays 0, so any non-empty list fails.
        return count == sorted.size();
    }

    private List<Card> getSortedCards(List<Card> cards) {
        List<Card> result = new ArrayList<Card>(cards);
        Collections.sort(result, comparator);
        return result;
    }

    /**
     * Static, so callers can classify a win type without an instance; only the two 777 keys and
     * the two 678 keys count.
     */
    public static boolean isBigWin(String winType) {
        return SUITED_777.equals(winType)
                || UNSUITED_777.equals(winType)
                || SUITED_678.equals(winType)
                || UNSUITED_678.equals(winType);
    }

}
