/*
 * Computes blackjack points for a sequence of ranks. Aces are counted at full value until the
 * total passes the maximum, then switched one at a time to their alternative value. Point values
 * and limits are read from the cards and rules config on construction. result holds whatever
 * outcome setResult stores, and is "#default" until then.
 */
package com.bralevo.ngm.games.common.table.card.model.player;

import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.config.item.CardsConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.ui.widget.Card;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Score {
    public interface Result {
        String WIN = "win";
        String LOSS = "loss";
        String BLACKJACK = "blackjack";
        String CHARLIE = "charlie";
        String PUSH = "push";
    }

    /**
     * Counts the aces still scored at full value. addRank lowers it each time it switches an ace
     * to the alternative value.
     */
    protected int aces;
    protected int points;
    protected boolean split;

    protected final List<Card.Rank> ranks = new ArrayList<>();
    protected String result = "#default";

    protected final Map<Card.Rank, Integer> rankScoresMap;
    protected final int tenValueCardPoints;
    protected final int acePoints;
    protected final int charlieCardsCount;
    protected final int maxPoints;
    protected final int blackjackCardsCount;
    protected final int aceAlternativePoints;

    public Score(List<Card> cards) {
        this();
        for (Card card : cards) {
            addRank(card.getRank());
        }
    }

    public Score() {
        CardsConfig cardsConfig = (CardsConfig) BjGame.configItem("cards");
        rankScoresMap = cardsConfig.getRankScoresMap();
        tenValueCardPoints = rankScoresMap.get(Card.Rank.TEN);
        acePoints = rankScoresMap.get(Card.Rank.A);
        RulesConfig rulesConfig = (RulesConfig) BjGame.configItem("rules");
        charlieCardsCount = rulesConfig.getCharlieCardsCount();
        maxPoints = rulesConfig.getMaxPoints();
        blackjackCardsCount = rulesConfig.getBlackjackCardsCount();
        aceAlternativePoints = rulesConfig.getAlternativeAcePoints();
    }

    public List<Card.Rank> getRanks() {
        return ranks;
    }

    public int getPoints() {
        return points;
    }

    public int getLowerPoints() {
        // While an ace is still high, this gives the total as if one ace took its alternative
        // value. With ace 11, alternative 1 and max 21, A,6 has points 17 and lower points 7. At
        // exactly the maximum, points is returned unchanged.
        return (aces == 0 || points == maxPoints) ? points : points - acePoints + aceAlternativePoints;
    }

    public boolean isEmpty() {
        return ranks.isEmpty();
    }

    public void split() {
        split = true;
    }

    public boolean isSplit() {
        return split;
    }

    public boolean isCanSplit() {
        // Compares point values, not ranks, so two different ranks with the same configured points
        // can be split.
        return ranks.size() == 2 &&
                getRankPoints(0).equals(getRankPoints(1));
    }

    public boolean isBlackjack() {
        // Split hands never count as blackjack, even with maximum points in blackjackCardsCount
        // cards.
        return !this.split &&
                this.points == maxPoints &&
                this.ranks.size() == blackjackCardsCount;
    }

    public boolean isBust() {
        return getLowerPoints() > maxPoints;
    }

    public boolean isCharlie() {
        // Needs exactly charlieCardsCount cards, not at least that many, and the hand must not be
        // bust.
        return ranks.size() == charlieCardsCount && !isBust();
    }

    public boolean isPush() {
        return Result.PUSH.equals(result);
    }

    public boolean hasMaxPoints() {
        return points == maxPoints;
    }

    public boolean isFirstCardTenValued() {
        return !ranks.isEmpty() && getRankPoints(0) == tenValueCardPoints;
    }

    protected Integer getRankPoints(int rankIndex) {
        return rankScoresMap.get(ranks.get(rankIndex));
    }

    public boolean isFirstCardAce() {
        return !ranks.isEmpty() && ranks.get(0) == Card.Rank.A;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Each rank must be a key of rankScoresMap, otherwise unboxing null throws
     * NullPointerException.
     */
    public void addRank(Card.Rank rank) {
        ranks.add(rank);
        points += rankScoresMap.get(rank);
        if (rank == Card.Rank.A) {
            aces++;
        }
        // count aces with their alternative value while over the limit
        while (points > maxPoints && aces > 0) {
            points -= acePoints - aceAlternativePoints;
            aces--;
        }
    }

    public void clear() {
        aces = 0;
        points = 0;
        split = false;
        ranks.clear();
        result = "#default";
    }

    @Override
    public String toString() {
        return "Score{"
                + ", ranks=" + ranks
                + ", split=" + split
                + ", points=" + points
                + ", aces=" + aces
                + ", result=" + result
                + '}';
    }
}
