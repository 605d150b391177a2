/*
 * Settles a blackjack hand against the dealer's. getResult turns the sign from compare into
 * "loss", "push" or "win". getPayout and getInsurancePayout read values from the "payout" config
 * item fetched in the constructor. getPayout reads the result string already stored on the Score,
 * so a regular win pays only when that string is "win".
 */
package com.bralevo.ngm.games.common.table.card.model.engine.calculator.hand;

import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.config.item.payout.PayoutConfig;
import com.bralevo.ngm.games.common.table.card.model.player.Score;

public class HandCalculator implements IHandCalculator {

    protected final PayoutConfig payoutConfig;

    public HandCalculator() {
        payoutConfig = BjGame.configItem("payout");
    }

    @Override
    public String getResult(Score player, Score dealer) {
        int result = compare(player, dealer);
        return result < 0 ? "loss" : result == 0 ? "push" : "win";
    }

    @Override
    public double getPayout(Score score) {
        // A blackjack score takes the blackjack value before its result is checked, so that value
        // applies even when the result string is not "win".
        return score.isBlackjack()
                ? payoutConfig.getBlackjack().getValue()
                : "win".equals(score.getResult())
                ? payoutConfig.getRegular().getValue()
                : 0;
    }

    @Override
    public double getInsurancePayout(Score score) {
        return score.isBlackjack()
                ? payoutConfig.getInsurance().getValue()
                : 0;
    }

    /**
     * Starts from a player win. A player bust loses even when the dealer also busts, and a dealer
     * bust keeps the win. Blackjack on either side decides next. A player Charlie keeps the win
     * without comparing points. Otherwise higher points win and equal points push.
     */
    protected int compare(Score player, Score dealer) {
        int result = 1;
        if (player.isBust()) {
            result = -1;
        } else if (!dealer.isBust()) {
            Integer blackjackResult = compareBoolean(player.isBlackjack(), dealer.isBlackjack());
            if (blackjackResult != null) {
                result = blackjackResult;
            } else if (!player.isCharlie()) {
                result = compareInt(player.getPoints(), dealer.getPoints());
            }
        }
        return result;
    }

    protected Integer compareBoolean(boolean x, boolean y) {
        // Returns null only when neither flag is set, so the caller falls through to points; for
        // example (true, false) gives 1 and (true, true) gives 0.
        return (!x && !y) ? null : (x == y ? 0 : x ? 1 : -1);
    }

    protected int compareInt(int x, int y) {
        return x < y ? -1 : (x == y ? 0 : 1);
    }


}
