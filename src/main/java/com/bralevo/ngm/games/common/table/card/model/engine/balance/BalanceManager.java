/*
 * Keeps a running win for the current round and applies bets, refunds and that win to the user's
 * balance, which is read from the game context when the object is built. Every balance change goes
 * through changeBalance. It adds the signed amount and fires a balance update event.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.balance;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common.core.model.user.Balance;
import com.bralevo.ngm.uicore.project.Events;

public class BalanceManager implements IBalanceManager {

    /**
     * Win gathered during the round. It is not paid out until addWinToBalance runs, and only reset
     * clears it.
     */
    protected long currentWin;
    protected final Balance balance;

    public BalanceManager() {
        this.balance = GameContext.user().getBalance();
    }

    public void reset() {
        currentWin = 0;
    }

    public void addToCurrentWin(long value) {
        currentWin += value;
    }

    public void addWinToBalance() {
        changeBalance(currentWin);
    }

    public void placeBet(long value) {
        changeBalance(-value);
    }

    public void returnBet(long value){
        changeBalance(value);
    }

    protected void changeBalance(long value) {
        // A zero amount is skipped, so an empty win or a zero bet changes nothing and fires no
        // event.
        if (value != 0) {
            balance.add(value);
            Events.fire(new UpdateBalanceEvent());
        }
    }

    public long getCurrentWin() {
        return currentWin;
    }

}
