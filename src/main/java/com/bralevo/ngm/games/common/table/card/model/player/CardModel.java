/*
 * A card built either from a rank and suit or from a server card whose value and suit strings are
 * numeric enum indices.
 */
package com.bralevo.ngm.games.common.table.card.model.player;

import com.bralevo.ngm.games.common.table.ui.widget.Card;

public class CardModel extends Card {

    public CardModel(Rank rank, Suit suit) {
        super(rank, suit);
    }

    public CardModel() {
        // do nothing
    }

    public CardModel(com.bralevo.casino.common.types.game.response.Card serverCard) {
        Rank rank = parseRank(serverCard.getValue());
        Suit suit = parseSuit(serverCard.getSuit());
        set(rank, suit);
    }

    protected Rank parseRank(String index) {
        // The string is parsed as an index into Rank.values(), so the server's order must match
        // the enum's declaration order. Non-numeric text throws NumberFormatException, and an
        // index out of range throws ArrayIndexOutOfBoundsException.
        int rankIndex = Integer.valueOf(index);
        return Rank.values()[rankIndex];
    }

    protected Suit parseSuit(String index) {
        int suitIndex = Integer.valueOf(index);
        return Suit.values()[suitIndex];
    }

    @Override
    public String toString() {
        return "CardModel{"
                + getRank() + ", " + getSuit() + '}';
    }
}
