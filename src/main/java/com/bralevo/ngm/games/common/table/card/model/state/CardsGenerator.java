/*
 * Deals cards from a shoe holding decksCount copies of every suit and rank, drawn at random
 * without replacement, with a queue of forced cards served first. The shoe is rebuilt by reset and
 * by every addCheat call, which runs before each offline deal.
 */
package com.bralevo.ngm.games.common.table.card.model.state;

import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.ui.widget.Card;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CardsGenerator {
    protected final Random random = new Random();

    protected final List<Card> decks = new ArrayList<>();
    protected final List<Card> cheats = new ArrayList<>();

    public Card nextCard() {
        Card card;
        if (!cheats.isEmpty()) {
            card = cheats.remove(0);
        } else {
            // Random removal makes each remaining card equally likely; an empty shoe makes
            // nextInt(0) throw IllegalArgumentException.
            card = decks.remove(random.nextInt(decks.size()));
        }
        return card;
    }

    public void updateDeck() {
        decks.clear();

        RulesConfig rulesConfig = (RulesConfig) BjGame.configItem("rules");
        int decksCount = rulesConfig.getDecksCount();
        for (Card.Suit suit : Card.Suit.values()) {
            for (Card.Rank rank : Card.Rank.values()) {
                for (int i = 0; i < decksCount; i++) {
                    decks.add(new Card(rank, suit));
                }
            }
        }
    }

    public void addCheat(String cheat) {
        cheats.clear();
        // Refills the shoe even when cheat is null; forced cards are added on top of the shoe, not
        // taken out of it.
        updateDeck();

        if (cheat != null) {
            // The first five characters are dropped before splitting on commas; entries
            // Card.valueOf cannot read to a rank are skipped, and a rank with no suit is dealt as
            // clubs.
            String[] arrCards = cheat.substring("test ".length()).split(",");
            for (String strCard : arrCards) {
                Card card = Card.valueOf(strCard);
                if (card != null && card.getRank() != null) {
                    if (card.getSuit() == null) {
                        card = new Card(card.getRank(), Card.Suit.CLUBS);
                    }
                    cheats.add(card);
                }
            }
        }
    }

    public void reset() {
        updateDeck();
        cheats.clear();
    }
}
