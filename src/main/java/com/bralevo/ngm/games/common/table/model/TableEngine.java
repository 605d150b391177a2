/*
 * Tracks the betting areas of a table round and answers questions about all of them at once:
 * whether any area holds a bet, a previous bet or a low bet, and whether the user's balance covers
 * a total. A round-finished boolean property starts true, and each time it invalidates it asks
 * every area to refresh, so setRoundFinished is what drives area updates. Showing, hiding and
 * saving last bets and collecting non-empty areas are bulk loops over the same list, which the
 * constructor stores by reference.
 */
package com.bralevo.ngm.games.common.table.model;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common.table.ui.widget.BetArea;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.binding.properties.BooleanProperty;

import java.util.ArrayList;
import java.util.List;

public class TableEngine {

    /**
     * Starts true, so a new engine reports the round as finished. The override makes every
     * invalidation of this property refresh all areas through updateBets.
     */
    protected BooleanProperty roundFinishedProperty = new BooleanProperty(true) {
        @Override
        protected void invalidate() {
            super.invalidate();
            updateBets();
        }

    };
    protected List<BetArea> bets;

    public TableEngine(List<BetArea> bets) {
        this.bets = bets;
    }

    public List<BetArea> getBets() {
        return bets;
    }

    /**
     * Compares the current user's balance amount with the total. When the balance is smaller, it
     * fires InsufficientBalanceEvent and returns false. An equal balance passes: a balance of 100
     * against a total of 100 returns true.
     */
    public boolean checkBalance(long totalBet) {
        if (GameContext.user().getBalance().getAmount() < totalBet) {
            Events.fire(new InsufficientBalanceEvent(totalBet));
            return false;
        }
        return true;
    }

    public boolean hasBets() {
        for (BetArea bet : bets) {
            if (!bet.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true as soon as one area has a positive last bet, so zero counts as no last bet.
     */
    public boolean hasLastBets() {
        for (BetArea bet : bets) {
            if (bet.getLastBet() > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isLowBet() {
        for (BetArea bet : bets) {
            if (bet.isLowBet()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new list that keeps the original order. Its capacity is presized to the full area
     * count, since at most every area is added.
     */
    public List<BetArea> getNonEmptyBets() {
        List<BetArea> list = new ArrayList<>(bets.size());
        for (BetArea bet : bets) {
            if (!bet.isEmpty()) {
                list.add(bet);
            }
        }
        return list;
    }

    public void hideLastBets() {
        for (BetArea bet : bets) {
            bet.hideLastBet();
        }
    }

    /**
     * Does nothing while any area already holds a bet; otherwise every area shows its last bet.
     */
    public void showLastBets() {
        if (!hasBets()) {
            for (BetArea bet : bets) {
                bet.showLastBet();
            }
        }
    }

    public void saveBets() {
        for (BetArea bet : bets) {
            bet.saveBet();
        }
    }

    /**
     * Runs from roundFinishedProperty's invalidate override.
     */
    protected void updateBets() {
        for (BetArea bet : bets) {
            bet.updateState();
        }
    }

    public BooleanProperty getRoundFinishedProperty() {
        return roundFinishedProperty;
    }

    /**
     * Setting the value here triggers updateBets through the property's invalidate override.
     */
    public void setRoundFinished(boolean value) {
        getRoundFinishedProperty().setValue(value);
    }

    public boolean isRoundFinished() {
        return getRoundFinishedProperty().getValue();
    }

}
