/*
 * Holds the action ids, player cards and total bet given at construction and never reassigns them.
 * BjEngine keeps one instance that callers set and read back. The two lists are stored as passed
 * in, so later changes by the caller show through here.
 */
package com.bralevo.ngm.games.common.table.card.model.engine;

import com.bralevo.ngm.games.common.table.card.model.player.CardModel;

import java.util.List;

public class BjBrokenData {

    protected final List<Integer> actionIds;
    protected final List<CardModel> playerCards;
    protected final long totalBet;

    public BjBrokenData(List<Integer> actionIds, List<CardModel> playerCards, long totalBet) {
        this.actionIds = actionIds;
        this.playerCards = playerCards;
        this.totalBet = totalBet;
    }

    public List<Integer> getActionIds() {
        return actionIds;
    }

    public List<CardModel> getPlayerCards() {
        return playerCards;
    }

    public long getTotalBet() {
        return totalBet;
    }
}
