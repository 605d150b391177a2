/*
 * Holds static, process-wide state: one shared random source and one shared queue of predefined
 * cards.
 */
package com.bralevo.ngm.games.common4.table.utils;

import com.bralevo.ngm.games.common4.table.ui.widget.Card;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Generates random cards; queued cheat cards are returned first.
 */

public class CardsGenerator {

    private static final Random RANDOM = new Random();
    private static List<Card> cheatCards = new ArrayList<Card>();

    /**
     * When the queue is empty, rank and suit are drawn independently and uniformly, so the same
     * card can repeat. Otherwise, the head of the queue is removed and returned, giving first-in,
     * first-out order.
     */
    public static Card next() {
        Card card;
        if (cheatCards.isEmpty()) {
            Card.Rank rank = Card.Rank.values()[RANDOM.nextInt(Card.Rank.values().length)];
            Card.Suit suit = Card.Suit.values()[RANDOM.nextInt(Card.Suit.values().length)];
            card = new Card(rank, suit);
        } else {
            card = cheatCards.remove(0);
        }
        return card;
    }

    /**
     * Returns the live queue itself, so cards added here are what next hands out.
     */
    public static List<Card> getCheatCards() {
        return cheatCards;
    }

}
