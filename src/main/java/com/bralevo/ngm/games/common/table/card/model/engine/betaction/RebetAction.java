/*
 * Replays the bets of the previous round, taken from the model's previous round history item. It
 * first checks the previous total and golden amounts against the model. When golden chips are
 * kept, it rejects more than one golden chip or a unit that mixes golden and regular bets, and
 * then requires that the previous golden chips can still be bet. On success it clears all current
 * bets, copies each previous unit onto its place, pushes a copy of the previous item to the
 * history and adds the previous total.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.betaction;

import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetHistoryItem;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class RebetAction implements IBetAction {

    protected final RulesConfig rulesConfig;
    /**
     * A ClearAllBetsAction by default. It is built through an overridable factory method so a
     * subclass can supply another action.
     */
    protected final IBetAction clearAllBetsAction;

    public RebetAction() {
        this.rulesConfig = (RulesConfig) BjGame.config().getConfigItem("rules");
        this.clearAllBetsAction = createClearAllBetsAction();
    }

    protected IBetAction createClearAllBetsAction() {
        return new ClearAllBetsAction();
    }

    @Override
    public BetActionResult perform(EngineModel data, IBetAction.Params params) {
        RebetAction.Params rebetParams = (RebetAction.Params) params;
        boolean replaceGcWithRegular = rebetParams.isReplaceGcWithRegular();
        // The model must hold a previous round item, because it is dereferenced at once.
        BetHistoryItem prevRoundItem = data.getPrevRoundItem();
        long newTotalBet = prevRoundItem.getTotalBet();
        // Replacing golden chips with regular ones means no golden amount is checked.
        long newGoldenBet = replaceGcWithRegular ? 0 : prevRoundItem.getGoldenBet();
        BetActionResult result = data.checkTotalBet(newTotalBet, newGoldenBet);
        if (!result.isNotOk()) {
            Collection<BetUnit> previousBetUnits = data.getPrevRoundItem().getBetMap().values();
            if (!replaceGcWithRegular && isSingleGcApplied(previousBetUnits)) {
                result = BetActionResult.NO_MULTIPLE_GC;
            } else if (!replaceGcWithRegular && isGcMixedApplied(previousBetUnits)) {
                result = BetActionResult.NO_GC_MIXED;
            } else if (replaceGcWithRegular || !cannotRebetGc(data)) {
                // Clearing first makes the replayed bets replace the current ones and sets the
                // total to 0, so the later addTotalBet leaves it equal to the previous total.
                clearAllBetsAction.perform(data, null);
                for (Map.Entry<Integer, BetUnit> entry : prevRoundItem.getBetMap().entrySet()) {
                    BetUnit betCopy = entry.getValue().createCopy(replaceGcWithRegular);
                    BjBetPlace betPlace = data.getBetPlacesMap().get(entry.getKey());
                    // If any place rejects its copy, everything is cleared again, including copies
                    // already placed in this loop, so no partial rebet remains.
                    if (!betPlace.canAddBet(betCopy.getTotalBet())) {
                        clearAllBetsAction.perform(data, null);
                        result = BetActionResult.PLACE_LIMIT_EXCEEDED;
                        return result;
                    }
                    // This is the same place instance fetched two lines above.
                    data.getBetPlacesMap().get(entry.getKey()).addBet(betCopy);
                }
                data.getBetHistory().addFirst(prevRoundItem.createCopy());
                data.addTotalBet(newTotalBet);
                result = BetActionResult.OK;
            } else {
                result = BetActionResult.NO_SUITABLE_GC;
            }
        }
        return result;
    }

    /**
     * Returns false when the previous round had no golden chips. When it had some, the branch
     * condition reduces to the model having golden chips and being able to bet the previous
     * round's golden chip map, which gives false. Otherwise it returns true.
     */
    protected boolean cannotRebetGc(EngineModel model) {
        boolean result = false;

        if (!model.hasGcInPreviousRound()) {
            result = false;
        } else if ((!model.hasGcInPreviousRound() || model.hasGc()) && model.canBetGc(model.getPrevRoundItem().getGcMap())) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    /**
     * When deduction is enabled, returns true as soon as one unit holds both a golden bet and a
     * regular amount above 0.
     */
    protected boolean isGcMixedApplied(Collection<BetUnit> betUnits) {
        boolean result = false;
        if (rulesConfig.isGcDeductionEnabled()) {
            for (BetUnit previousBetUnit : betUnits) {
                if (!previousBetUnit.hasGoldenBet() || previousBetUnit.getRegularBet() <= 0) {
                    continue;
                } else {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Adds up golden chip counts across units and returns true once the sum passes 1. For example,
     * two units with one golden chip each reach 2, which returns true. A null list counts as 0.
     */
    protected boolean isSingleGcApplied(Collection<BetUnit> betUnits) {
        boolean result = false;
        if (rulesConfig.isGcDeductionEnabled()) {
            int gcCount = 0;
            for (BetUnit previousBetUnit : betUnits) {
                List<Long> gcValues = previousBetUnit.getGcValues();
                if (gcValues != null) {
                    gcCount += gcValues.size();
                }
                if (gcCount <= 1) {
                    continue;
                }
                result = true;
                break;
            }
        }
        return result;
    }

    public static class Params implements IBetAction.Params {

        protected final boolean replaceGcWithRegular;

        public Params(boolean replaceGcWithRegular) {
            this.replaceGcWithRegular = replaceGcWithRegular;
        }

        public boolean isReplaceGcWithRegular() {
            return replaceGcWithRegular;
        }
    }
}
