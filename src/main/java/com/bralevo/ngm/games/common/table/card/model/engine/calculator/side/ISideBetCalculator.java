/*
 * Contract for a side bet: map the dealt cards to a win-type key, turn that key into a payout, and
 * report when in the round to check it.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.calculator.side;

import com.bralevo.ngm.games.common.table.ui.widget.Card;
import com.bralevo.utils.reflection.Dynamic;

import java.util.List;

@Dynamic(Dynamic.Type.INHERITORS)
public interface ISideBetCalculator {
    String getWinType(List<Card> playerCards, List<Card> dealerCards);

    double getPayout(String winType);

    String getCheckOrder();

}
