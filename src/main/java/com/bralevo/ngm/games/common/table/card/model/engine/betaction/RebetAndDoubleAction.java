/*
 * Places the previous round's bets again at double their size. It runs a chain of checks and then
 * a rebet followed by a double-bet. The order of checks decides which error is reported: place
 * limits first, then the doubled total, then place limits again, then the GC rules. When the
 * replace-GC flag is set, the GC checks are skipped and the previous GC amount counts as zero
 * golden bet. The first failing result is returned and nothing later runs.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.betaction;

import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetHistoryItem;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;

import java.util.Map;

public class RebetAndDoubleAction implements IBetAction {

    /**
     * Read from the game config's "rules" item when the action is built; only the GC deduction
     * flag is used here.
     */
    protected final RulesConfig rulesConfig = (RulesConfig) BjGame.config().getConfigItem("rules");

    /**
     * Field initializers call overridable factory methods, so a subclass can supply its own rebet
     * and double actions. These run before any subclass constructor body, so an override must not
     * rely on subclass fields.
     */
    protected final IBetAction rebetAction = createRebetAction();
    protected final IBetAction doubleBetAction = createDoubleBetAction();

    protected IBetAction createRebetAction() {
        return new RebetAction();
    }

    protected IBetAction createDoubleBetAction() {
        return new DoubleBetAction();
    }

    @Override
    public BetActionResult perform(final EngineModel data, final IBetAction.Params params) {
        BetActionResult result;

        if (!canAddDoubleBet(data)) {
            result = BetActionResult.PLACE_LIMIT_EXCEEDED;
        } else {

            final boolean replaceGcWithRegular = ((RebetAndDoubleAction.Params) params).isReplaceGcWithRegular();

            final BetHistoryItem prevItem = data.getPrevRoundItem();

            // Example: previous total 150 with 40 in GCs gives a new total of 300 and a golden
            // part of 80, or 0 when GCs are replaced with regular chips.
            final long newTotalBet = prevItem.getTotalBet() * 2; // double total bet
            final long newGoldenBet = replaceGcWithRegular ? 0 : prevItem.getGoldenBet() * 2; // double bet for GC chips
            result = data.checkTotalBet(newTotalBet, newGoldenBet);

            if (!result.isNotOk()) {

                if (!canAddDoubleBet(data)) {
                    result = BetActionResult.PLACE_LIMIT_EXCEEDED;
                } else if (!replaceGcWithRegular && cannotRebetGc(data)) {
                    result = BetActionResult.NO_SUITABLE_GC;
                } else if (!replaceGcWithRegular && isSingleGcApplied(prevItem)) {
                    result = BetActionResult.NO_MULTIPLE_GC;
                } else if (!replaceGcWithRegular && isGcMixedApplied(prevItem)) {
                    result = BetActionResult.NO_GC_MIXED;
                } else if (!replaceGcWithRegular && cannotRebetAndDoubleGc(data)) {
                    result = BetActionResult.NO_SUITABLE_GC;
                } else {
                    // Doubling runs only if the rebet returned a result that is not an error;
                    // otherwise the rebet's result is returned as is.
                    result = rebetAction.perform(data, new RebetAction.Params(replaceGcWithRegular));
                    if (!result.isNotOk()) {
                        result = doubleBetAction.perform(data, new DoubleBetAction.Params(replaceGcWithRegular));
                    }
                }
            }
        }

        return result;
    }

    /**
     * Checks whether the player lacks the GCs needed to repeat the previous round's GC bet
     */
    protected boolean cannotRebetGc(final EngineModel data) {
        // Multiplier 1 tests whether the GCs for a plain rebet are held.
        return cannotRebetMultipliedGc(data, 1);
    }

    /**
     * Checks whether the player lacks the GCs needed to repeat and double the previous round's GC bet
     */
    protected boolean cannotRebetAndDoubleGc(final EngineModel data) {
        // Multiplier 2 tests whether the GCs for a rebet plus its doubling are held.
        return cannotRebetMultipliedGc(data, 2);
    }

    /**
     * Returns true when the previous round used GCs and, for some GC value, the held count is
     * missing or below the used count times the multiplier. Example: the previous round used two
     * chips of value 5, the multiplier is 2 and three are held, so 4 > 3 gives true.
     */
    protected boolean cannotRebetMultipliedGc(final EngineModel data, final int multiplier) {
        // no GC played in previous round - can rebet
        // cannot rebet if prev round had gc(s) but there are none now,
        // or if some GC value is missing or not available in the multiplied count
        final boolean result;
        if (!data.hasGcInPreviousRound()) {
            result = false;
        } else if (data.hasGcInPreviousRound() && !data.hasGc()) {
            result = true;
        } else {
            boolean finalResult = false;
            final Map<Long, Integer> gcMap = data.getPrevRoundItem().getGcMap();
            for (final Map.Entry<Long, Integer> entry : gcMap.entrySet()) {
                final int multipliedCount = entry.getValue() * multiplier;
                final Integer totalChipsCount = data.getTotalGcMap().get(entry.getKey());
                if (totalChipsCount == null) {
                    finalResult = true;
                    break;
                }
                if (multipliedCount > totalChipsCount) {
                    finalResult = true;
                    break;
                }
            }

            result = finalResult;
        }

        return result;
    }

    /**
     * Doubles each previous place total and asks the current place with the same id whether it can
     * take that amount. Every previous id must exist in the current places map, or the call on a
     * null place throws. The loop does not stop at the first failure. An empty previous bet map
     * gives true.
     */
    protected boolean canAddDoubleBet(final EngineModel data) {
        boolean result = true;

        final BetHistoryItem prevRoundItem = data.getPrevRoundItem();
        final Map<Integer, BetUnit> prevBets = prevRoundItem.getBetMap();

        for (final Map.Entry<Integer, BetUnit> entry : prevBets.entrySet()) {
            final long bet = entry.getValue().getTotalBet() * 2;
            final BjBetPlace betPlace = data.getBetPlacesMap().get(entry.getKey());
            final boolean canAddBet = betPlace.canAddBet(bet);
            if (!canAddBet) {
                result = false;
            }
        }

        return result;
    }

    /**
     * True only with GC deduction enabled and a previous round that had both a golden and a
     * regular part.
     */
    protected boolean isGcMixedApplied(final BetHistoryItem prevItem) {
        return rulesConfig.isGcDeductionEnabled() && prevItem.getGoldenBet() > 0 && prevItem.getRegularBet() > 0;
    }

    protected boolean isSingleGcApplied(final BetHistoryItem prevItem) {
        return rulesConfig.isGcDeductionEnabled() && prevItem.getGoldenBet() > 0;
    }

    /**
     * The flag makes the previous GC amounts count as regular bet: the golden total becomes zero
     * and the GC checks are skipped.
     */
    public static class Params implements IBetAction.Params {

        public final boolean replaceGcWithRegular;

        public Params(final boolean replaceGcWithRegular) {
            this.replaceGcWithRegular = replaceGcWithRegular;
        }

        public boolean isReplaceGcWithRegular() {
            return replaceGcWithRegular;
        }

    }

}
