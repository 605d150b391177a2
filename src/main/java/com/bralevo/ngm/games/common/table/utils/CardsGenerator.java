/*
 * Deals single cards, taking queued cheat cards first in insertion order and drawing a random rank
 * and suit only when that queue is empty.
 */
package com.bralevo.ngm.games.common.table.utils;

import com.bralevo.ngm.games.common.table.ui.widget.Card;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CardsGenerator {

    private static final Random RANDOM = new Random();

    private static List<Card> cheatCards =  new ArrayList<Card>();

    public static Card next(){
        Card card;
        if(cheatCards.isEmpty()) {
            Card.Rank rank = Card.Rank.values()[RANDOM.nextInt(Card.Rank.values().length)];
            Card.Suit suit = Card.Suit.values()[RANDOM.nextInt(Card.Suit.values().length)];
            card = new Card(rank, suit);
        } else {
            card = cheatCards.remove(0);
        }
        return card;
    }

    /**
     * Returns the live list, so cards a caller adds here are dealt by next() in that order.
     */
    public static List<Card> getCheatCards() {
        return cheatCards;
    }
}
