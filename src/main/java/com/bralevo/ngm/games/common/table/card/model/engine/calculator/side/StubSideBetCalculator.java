/*
 * Side-bet calculator that never wins. Every call reports the win type "none" and a payout of 0,
 * and its check order is also "none" rather than EARLY or END_ROUND.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.calculator.side;

import com.bralevo.ngm.games.common.table.ui.widget.Card;

import java.util.List;

public class StubSideBetCalculator implements ISideBetCalculator {

    @Override
    public double getPayout(String winType) {
        return 0;
    }

    @Override
    public String getWinType(List<Card> playerCards, List<Card> dealerCards) {
        return "none";
    }

    @Override
    public String getCheckOrder() {return "none";}
}
