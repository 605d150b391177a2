/*
 * Checks one chip against the rules and, if every check passes, places it on one bet place of the
 * engine model. perform runs its checks in a fixed order: golden chip forbidden for the place's
 * side-bet type, then the place limit, then the model's own check of the regular and golden
 * amounts, then the golden-chip deduction rules, then whether a golden chip of that value is
 * available. Only when all of them pass does it add the chip to the place, raise the model's total
 * bet and push a history item to the front. The rules and table configs are read once, in the
 * constructor.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.betaction;

import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.table.TableConfig;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetHistoryItem;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnitsMap;
import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;

/**
 * Action for add bet to bet place by id and values
 */

public class AddBetAction implements IBetAction {

    protected final RulesConfig rulesConfig;
    protected final TableConfig tableConfig;

    public AddBetAction() {
        rulesConfig = (RulesConfig) BjGame.config().getConfigItem("rules");
        tableConfig = (TableConfig) BjGame.config().getConfigItem("table");
    }

    @Override
    public BetActionResult perform(EngineModel data, IBetAction.Params params) {
        // The params must be AddBetAction.Params. Any other type makes this cast throw
        // ClassCastException.
        AddBetAction.Params addBetParams = (AddBetAction.Params) params;
        int betId = addBetParams.getBetId();
        ChipData chipData = addBetParams.getChipData();

        // betId must be a key of the bet places map, because the first check calls methods on the
        // place without testing it for null.
        BjBetPlace betPlace = data.getBetPlacesMap().get(betId);
        BetActionResult result;
        // Because this check runs first, a forbidden golden chip reports ONLY_REAL_MONEY even when
        // it would also exceed the place limit.
        if (isGcBlockedForBetType(betPlace, chipData)) {
            result = BetActionResult.ONLY_REAL_MONEY;
        } else if (!betPlace.canAddBet(chipData.getValue())) {
            result = BetActionResult.PLACE_LIMIT_EXCEEDED;
        } else {
            // Any not-ok result from the model is returned as is, and the golden-chip checks below
            // are skipped.
            result = data.checkAddBet(chipData.getValue(), chipData.getGoldenValue());
            if (!result.isNotOk()) {
                if (isSingleGcApplied(data, chipData)) {
                    result = BetActionResult.NO_MULTIPLE_GC;
                } else if (isGcMixedApplied(chipData, betPlace)) {
                    result = BetActionResult.NO_GC_MIXED;
                } else if (chipData.isGolden() && data.getAvailableGcMap().get(chipData.getValue()) == null) {
                    result = BetActionResult.NO_SUITABLE_GC;
                } else {
                    // These three updates together keep the place, the total and the newest-first
                    // history in step. ClearBetAction takes them back in the same way.
                    betPlace.addBet(chipData);
                    data.addTotalBet(chipData.getValue());
                    data.getBetHistory().addFirst(chipToPlaceItem(betPlace.getId(), chipData));

                    result = BetActionResult.OK;
                }
            }
        }
        return result;
    }

    /**
     * Wraps a single place-and-chip map as one history entry.
     */
    protected BetHistoryItem chipToPlaceItem(int betPlaceId, ChipData chip) {
        return new BetHistoryItem(
                BetUnitsMap.chipToPlace(betPlaceId, chip)
        );
    }


    /**
     * When deduction is enabled, a place may not mix chip kinds. For example, a golden chip on a
     * place that already holds 50 in regular bets returns true, and so does a regular chip on a
     * place that holds a golden bet. When deduction is disabled, this always returns false.
     */
    protected boolean isGcMixedApplied(ChipData chipData, BjBetPlace betPlace) {
        boolean result = false;
        if (rulesConfig.isGcDeductionEnabled()) {
            if (chipData.isGolden()) {
                if (betPlace.getRegularBet() > 0) {
                    result = true;
                }
            } else {
                if (betPlace.hasGoldenBet()) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * When deduction is enabled, only one golden chip may be on the table. A second golden chip
     * while the model reports one already placed returns true.
     */
    protected boolean isSingleGcApplied(EngineModel data, ChipData chipData) {
        return rulesConfig.isGcDeductionEnabled() && chipData.isGolden() && data.hasPlacedGc();
    }

    /**
     * A place whose side-bet type is null never blocks golden chips. Regular chips are never
     * blocked here.
     */
    protected boolean isGcBlockedForBetType(BjBetPlace betPlace, ChipData chipData) {
        String betType = tableConfig.getSideBetType(betPlace.getId());
        return chipData.isGolden() && betType != null && isGcForbidden(betType);
    }

    /**
     * Linear scan with equals over the configured forbidden types. An empty list returns false.
     */
    protected boolean isGcForbidden(String betType) {
        boolean result = false;
        for (String forbiddenType : rulesConfig.getGcForbiddenBetTypes()) {
            if (forbiddenType.equals(betType)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Target bet place id and the chip to add.
     */
    public static class Params implements IBetAction.Params {

        protected final int betId;
        protected final ChipData chipData;

        public Params(int betId, ChipData chipData) {
            this.betId = betId;
            this.chipData = chipData;
        }

        public int getBetId() {
            return betId;
        }

        public ChipData getChipData() {
            return chipData;
        }
    }
}
