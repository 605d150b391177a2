/*
 * Answers questions about a table's bet areas: whether any hold bets or last bets, which are
 * non-empty, and whether any is low. It also runs bulk actions over them: showing, hiding and
 * saving last bets. A round-finished property calls updateState on every area when it invalidates.
 * checkBalance compares a total bet with the user's balance and fires InsufficientBalanceEvent
 * when it is short.
 */
package com.bralevo.ngm.games.common4.table.model;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common4.table.ui.widget.BetArea;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.binding.properties.BooleanProperty;

import java.util.ArrayList;
import java.util.List;

public class TableEngine {

    /**
     * Starts true, and each invalidation pushes updateBets to every area, so areas can change
     * their state when a round starts or ends.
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
        // The given list is stored as is, so areas added to or removed from it later are seen by
        // every query here.
        this.bets = bets;
    }

    public List<BetArea> getBets() {
        return bets;
    }

    public boolean checkBalance(long totalBet) {
        // Strict less-than: with a balance of 100, a bet of 100 passes, while 101 fires the event
        // and returns false.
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

    public List<BetArea> getNonEmptyBets() {
        // Capacity is preset to the full count, so the list never grows even when every area holds
        // a bet.
        List<BetArea> result = new ArrayList<>(bets.size());
        for (BetArea bet : bets) {
            if (!bet.isEmpty()) {
                result.add(bet);
            }
        }
        return result;
    }

    public void hideLastBets() {
        for (BetArea bet : bets) {
            bet.hideLastBet();
        }
    }

    public void showLastBets() {
        // Last bets are shown only on an empty table, so they never overlay chips already placed.
        if(!hasBets()) {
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

    protected void updateBets() {
        for (BetArea bet : bets) {
            bet.updateState();
        }
    }

    public BooleanProperty getRoundFinishedProperty() {
        return roundFinishedProperty;
    }

    public void setRoundFinished(boolean value) {
        getRoundFinishedProperty().setValue(value);
    }

    public boolean isRoundFinished() {
        return getRoundFinishedProperty().getValue();
    }
}
