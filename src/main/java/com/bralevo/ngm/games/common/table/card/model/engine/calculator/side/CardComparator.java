package com.bralevo.ngm.games.common.table.card.model.engine.calculator.side;

import com.bralevo.ngm.games.common.table.ui.widget.Card;

import java.util.Comparator;

/**
 * Orders cards by rank from two up to ace (ace high), so straights can be read off a sorted hand.
 */
public class CardComparator implements Comparator<Card> {

    @Override
    public int compare(Card c1, Card c2) {
        // Relies on Rank declaring two first and ace last; ordinal differences are small, so
        // subtraction cannot overflow.
        return c1.getRank().ordinal() - c2.getRank().ordinal();
    }
}
