/*
 * Base for side-bet calculators. The constructor builds a lookup from win-type keys to payout
 * values, taken from the "payout" config item's side-bet entries for the given type. getPayout
 * answers from that lookup, subclasses supply getWinType, and the check order defaults to EARLY.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.calculator.side;

import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.config.item.payout.PayoutConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.payout.PayoutEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseSideBetCalculator implements ISideBetCalculator {

    public static final String NONE = "none";
    public static final String EARLY = "early";
    public static final String END_ROUND = "end_round";

    protected final Map<String, Double> sidePayoutsMap;

    public BaseSideBetCalculator(String sideBetType) {
        sidePayoutsMap = createPayoutsMap(sideBetType);
    }

    /**
     * Runs inside the constructor, so an override here runs before subclass fields are set. NONE
     * is put last, so it replaces any config entry with that key and always pays 0; for duplicate
     * keys the later entry wins.
     */
    public Map<String, Double> createPayoutsMap(String sideBetType) {
        PayoutConfig payoutConfig = BjGame.configItem("payout");
        List<PayoutEntry> payoutEntryList = payoutConfig.getSideBetPayout(sideBetType);
        Map<String, Double> result = new HashMap<>();
        for (PayoutEntry payoutEntry : payoutEntryList) {
            result.put(payoutEntry.getKey(), payoutEntry.getPayout().getValue());
        }
        result.put(NONE, 0d);
        return result;
    }

    @Override
    public double getPayout(String winType) {
        // Unboxing a missing key throws NullPointerException, so every win type a subclass returns
        // must be a config key or NONE.
        return sidePayoutsMap.get(winType);
    }

    @Override
    public String getCheckOrder() {
        return EARLY;
    }

}
