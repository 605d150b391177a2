/*
 * Rebuilds table state from server data when a round is restored. restorePlayerCards turns server
 * cards into card models, deals each player's initial main-hand cards in the configured restore
 * order and returns the cards left over. The other static methods turn server action strings into
 * input ids and expand grouped golden-chip data into flat lists of chip values. No method keeps
 * state; the card method reads the "cards" and "rules" config items from BjGame.
 */
package com.bralevo.ngm.games.common.table.card.net.restore;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipRequestData;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.common.types.game.response.Card;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipResponseData;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipsResponseData;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.config.item.CardsConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.card.model.player.CardModel;
import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class RestoreHelper {

    // redistribute the cards in straight order from current deck ([0, 1, 2], [3, 4, 5] ... ).
    public static final String DIRECT_ORDER = "direct";

    // redistribute the cards in reversed order from current deck ([5, 4, 3], [2, 1, 0] ... ).
    public static final String REVERSE_ORDER = "reverse";

    // redistribute the cards from current deck as the cards were distributed ([0, 2, 4], [1, 3, 5] ... ).
    public static final String DISTRIBUTION_ORDER = "distribution";

    private RestoreHelper() {
    }

    /**
     * Each player gets cardsForEachHand cards on the main hand, and the rest is returned in its
     * original relative order. The server list must hold at least players × cardsForEachHand
     * cards, or remove throws IndexOutOfBoundsException. Example with two players, two cards each
     * and cards [c0..c4]: distribution gives [c0,c2] and [c1,c3] and direct gives [c0,c1] and
     * [c2,c3], both returning [c4]; any other setting gives [c4,c3] and [c2,c1] and returns [c0].
     */
    public static List<CardModel> restorePlayerCards(List<Player> players, List<Card> serverCards) {
        List<CardModel> cards = new ArrayList<CardModel>();
        for (Card serverCard : serverCards) {
            cards.add(new CardModel(serverCard));
        }
        CardsConfig cardsConfig = BjGame.configItem("cards");
        RulesConfig rulesConfig = BjGame.configItem("rules");
        int initialCount = cardsConfig.getCardsForEachHand();

        // The outer loop runs over the card index and the inner loop over players, so each player
        // takes one card per pass.
        if (DISTRIBUTION_ORDER.equals(rulesConfig.getRestoreCardsOrder())) {
            for (int i = 0; i < initialCount; i++) {
                for (Player player : players) {
                    player.getMainHand().addCard(cards.remove(0));
                }
            }
        } else {
            for (Player player : players) {
                for (int i = 0; i < initialCount; i++) {
                    CardModel card;
                    // Only "direct" takes cards from the front; any other value, including
                    // "reverse" or null, takes them from the back.
                    if (DIRECT_ORDER.equals(rulesConfig.getRestoreCardsOrder())) {
                        card = cards.remove(0);
                    } else {
                        card = cards.remove(cards.size()-1);
                    }
                    player.getMainHand().addCard(card);
                }
            }
        }

        return cards;
    }

    /**
     * Each action string is parsed with Integer.valueOf, so a non-numeric entry throws
     * NumberFormatException. Null or empty input yields an immutable empty list, so callers must
     * not add to the result.
     */
    public static List<Integer> serverActionsToInput(List<String> serverActions) {
        List<Integer> result;
        if (isEmpty(serverActions)) {
            result = Collections.emptyList();
        } else {
            result = new ArrayList<Integer>(serverActions.size());
            for (String serverAction : serverActions) {
                result.add(Integer.valueOf(serverAction));
            }
        }
        return result;
    }

    public static BetUnit getBetUnit(Long regular, List<Long> golden) {
        return new BetUnit(regular, golden);
    }

    /**
     * Expands each value/count pair into count copies of the value, so {100 x 3, 500 x 1} becomes
     * [100, 100, 100, 500]; a count of zero or less adds nothing. A null bet or a null or empty
     * chip list yields an immutable empty list.
     */
    public static List<Long> serverBetToGC(GoldenChipsRequestData serverBet) {
        List<Long> goldenChips;
        if (serverBet == null || isEmpty(serverBet.getGoldenChips())) {
            goldenChips = Collections.emptyList();
        } else {
            goldenChips = new ArrayList<Long>();
            for (GoldenChipRequestData data : serverBet.getGoldenChips()) {
                for (int i = 0; i < data.getCount(); i++) {
                    goldenChips.add(data.getValue());
                }
            }
        }
        return goldenChips;
    }

    /**
     * Same expansion as the request-data overload, applied to the response type.
     */
    public static List<Long> serverBetToGC(GoldenChipsResponseData serverBet) {
        List<Long> goldenChips;
        if (serverBet == null || isEmpty(serverBet.getGoldenChips())) {
            goldenChips = Collections.emptyList();
        } else {
            goldenChips = new ArrayList<Long>();
            for (GoldenChipResponseData data: serverBet.getGoldenChips()) {
                for (int i = 0; i < data.getCount(); i++) {
                    goldenChips.add(data.getValue());
                }
            }
        }
        return goldenChips;
    }

    /**
     * Treats null the same as an empty collection.
     */
    public static <E> boolean isEmpty(Collection<E> collection) {
        return collection == null || collection.isEmpty();
    }
}
