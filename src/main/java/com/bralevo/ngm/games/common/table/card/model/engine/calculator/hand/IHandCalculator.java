/*
 * Contract for settling a hand: an outcome string from player and dealer scores, plus main and
 * insurance payout values.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.calculator.hand;

import com.bralevo.ngm.games.common.table.card.model.player.Score;

public interface IHandCalculator {
    String getResult(Score player, Score dealer);

    double getPayout(Score score);

    double getInsurancePayout(Score score);
}
