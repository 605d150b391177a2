/*
 * Holds one hand's cards together with a Score that stays in step as cards are added, split off or
 * cleared. The score comes from createScore, which the constructor calls, so subclasses choose the
 * score type. Rules config is read from BjGame when the hand is constructed.
 */
package com.bralevo.ngm.games.common.table.card.model.player;

import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.ui.widget.Card;

import java.util.ArrayList;
import java.util.List;

public class Hand {

    protected final RulesConfig rulesConfig = (RulesConfig) BjGame.config().getConfigItem("rules");

    protected final List<Card> cards = new ArrayList<>();

    protected final int id;
    protected final int playerId;
    protected final Score score;

    public Hand(int id, int playerId) {
        this.id = id;
        this.playerId = playerId;
        this.score = createScore();
    }

    protected Score createScore() {
        return new Score();
    }

    public int getId() {
        return id;
    }

    public int getPlayerId() {
        return playerId;
    }

    public Score getScore() {
        return score;
    }

    public List<Card> getCards() {
        return new ArrayList<>(cards);
    }

    public boolean isSplit() {
        return score.isSplit();
    }

    public void addCard(Card card) {
        // Cards without a rank are skipped, which keeps cards and score in step and keeps a null
        // rank away from Score.addRank.
        if (card.getRank() != null) {
            cards.add(card);
            score.addRank(card.getRank());
        }
    }

    public Card split() {
        // Expects two cards. With the old server order the last card is removed, otherwise the
        // first, so [8a, 8b] keeps 8a in the old order and 8b otherwise. The score is rebuilt from
        // the remaining card, which also resets its split flag and result before split() marks it
        // again.
        int i = rulesConfig.isOldServerSplitOrder() ? cards.size() - 1 : 0;
        Card toRemove = cards.remove(i);
        score.clear();
        score.addRank(cards.get(0).getRank());
        score.split();
        return toRemove;
    }

    public void clear() {
        cards.clear();
        score.clear();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Hand hand = (Hand) o;
        return id == hand.id &&
                playerId == hand.playerId &&
                cards.equals(hand.cards) &&
                score.equals(hand.score);
    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + playerId;
        return result;
    }

    @Override
    public String toString() {
        return "Hand{" +
                "id=" + id +
                ", playerId=" + playerId +
                ", score=" + score +
                ", cards=" + cards +
                '}';
    }
}
