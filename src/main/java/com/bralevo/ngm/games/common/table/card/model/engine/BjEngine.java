/*
 * Turns each bet operation into a call on a named IBetAction taken from a DynamicFactory, passing
 * the shared EngineModel and an action-specific Params object, and returns that action's
 * BetActionResult unchanged. Each restore variant fetches the same key as its perform counterpart,
 * typed as IRestorableBetAction, and calls restore instead. returnGcBets and removeUnavailableGc
 * bypass the factory and work on the model directly. clear first runs clearAllBets through the
 * factory, then clears the model, and finally resets the balance manager.
 */
package com.bralevo.ngm.games.common.table.card.model.engine;

import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.card.model.engine.balance.IBalanceManager;
import com.bralevo.ngm.games.common.table.card.model.engine.betaction.AddBetAction;
import com.bralevo.ngm.games.common.table.card.model.engine.betaction.ClearBetAction;
import com.bralevo.ngm.games.common.table.card.model.engine.betaction.DoubleBetAction;
import com.bralevo.ngm.games.common.table.card.model.engine.betaction.DoubleBetPlaceAction;
import com.bralevo.ngm.games.common.table.card.model.engine.betaction.IBetAction;
import com.bralevo.ngm.games.common.table.card.model.engine.betaction.IRestorableBetAction;
import com.bralevo.ngm.games.common.table.card.model.engine.betaction.InsuranceAction;
import com.bralevo.ngm.games.common.table.card.model.engine.betaction.RebetAction;
import com.bralevo.ngm.games.common.table.card.model.engine.betaction.RebetAndDoubleAction;
import com.bralevo.ngm.games.common.table.card.model.engine.betaction.SplitAction;
import com.bralevo.ngm.games.common.table.card.model.engine.betaction.SubtractBetAction;
import com.bralevo.ngm.games.common.table.card.model.engine.calculator.IWinCalculator;
import com.bralevo.ngm.games.common.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common.table.ui.widget.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * Class contains all possible game actions.
 * Uses model to verify and update internal data
 * and uses <i>IBalanceManager</i> to store bet unit moves and payouts.
 */
public class BjEngine implements IBjEngine {

    protected final EngineModel data;
    protected final IWinCalculator winCalculator;
    protected final IBalanceManager balanceManager;
    /**
     * Field initializers run before the constructor body, so createBetActions is called while
     * data, winCalculator and balanceManager are still null; an override must not read them.
     */
    protected final DynamicFactory<IBetAction> betActions = createBetActions();
    /**
     * Null until setBrokenData is called; the engine only stores and returns it.
     */
    protected BjBrokenData brokenData;

    public BjEngine(EngineModel data, IWinCalculator winCalculator, IBalanceManager balanceManager) {
        this.data = data;
        this.winCalculator = winCalculator;
        this.balanceManager = balanceManager;
    }

    /**
     * The factory must resolve every key used below: double_bet, double_bet_place, rebet,
     * rebet_and_double, add_bet, subtract_bet, insurance, split, save, clear_bet and
     * clear_all_bets; subclasses override this to supply a different set.
     */
    protected DynamicFactory<IBetAction> createBetActions() {
        return new DynamicFactory<>("bet_actions");
    }

    @Override
    public void setBrokenData(BjBrokenData brokenData) {
        this.brokenData = brokenData;
    }

    @Override
    public BjBrokenData getBrokenData() {
        return brokenData;
    }

    @Override
    public EngineModel getModel() {
        return data;
    }

    @Override
    public IWinCalculator getWinCalculator() {
        return winCalculator;
    }

    @Override
    public void clear() {
        clearAllBets();
        data.clear();
        balanceManager.reset();
    }

    @Override
    public IBalanceManager getBalanceManager() {
        return balanceManager;
    }

    @Override
    public BetActionResult doubleBet(boolean replaceGcWithRegular) {
        return betActions.get("double_bet").perform(data, new DoubleBetAction.Params(replaceGcWithRegular));
    }

    @Override
    public BetActionResult doubleBetPlace(int placeId) {
        return betActions.get("double_bet_place").perform(data, new DoubleBetPlaceAction.Params(placeId));
    }

    @Override
    public BetActionResult restoreDoubleBetPlace(int placeId) {
        // Same key and Params as doubleBetPlace, but the action is fetched as IRestorableBetAction
        // so restore can be called on it.
        return betActions.get("double_bet_place", IRestorableBetAction.class)
                .restore(data, new DoubleBetPlaceAction.Params(placeId));
    }

    @Override
    public BetActionResult rebet(boolean replaceGcWithRegular) {
        return betActions.get("rebet").perform(data, new RebetAction.Params(replaceGcWithRegular));
    }

    @Override
    public BetActionResult rebetAndDouble(boolean replaceGcWithRegular) {
        return betActions.get("rebet_and_double").perform(data, new RebetAndDoubleAction.Params(replaceGcWithRegular));
    }

    @Override
    public BetActionResult addBet(int betPlaceId, ChipData chipData) {
        return betActions.get("add_bet").perform(data, new AddBetAction.Params(betPlaceId, chipData));
    }

    @Override
    public BetActionResult subtractBet(int betPlaceId, ChipData chipData) {
        return betActions.get("subtract_bet").perform(data, new SubtractBetAction.Params(betPlaceId, chipData));
    }

    @Override
    public BetActionResult insurance(int playerId, float multiplier) {
        return betActions.get("insurance").perform(data, new InsuranceAction.Params(playerId, multiplier));
    }

    @Override
    public BetActionResult restoreInsurance(int playerId, float multiplier) {
        return betActions.get("insurance", IRestorableBetAction.class)
                .restore(data, new InsuranceAction.Params(playerId, multiplier));
    }

    @Override
    public BetActionResult split(int mainSideBetId, int splitSideBetId) {
        return betActions.get("split").perform(data, new SplitAction.Params(mainSideBetId, splitSideBetId));
    }

    @Override
    public BetActionResult restoreSplit(Player player, Card mainCard, Card splitCard) {
        // Unlike split, which takes two bet place ids, the restore path receives the player and
        // both cards through the separate RestoreParams type.
        return betActions.get("split", IRestorableBetAction.class).restore(data,
                new SplitAction.RestoreParams(player, mainCard, splitCard));
    }

    @Override
    public BetActionResult saveBets() {
        // The save action receives null params, so its implementation must not expect any.
        return betActions.get("save").perform(data, null);
    }

    @Override
    public BetActionResult returnGcBets() {
        // Handled by the model itself rather than by a factory action.
        return data.returnGcBets();
    }

    @Override
    public BetActionResult clearBet(int betPlaceId) {
        return betActions.get("clear_bet").perform(data, new ClearBetAction.Params(betPlaceId));
    }

    @Override
    public BetActionResult clearBets(List<Integer> betPlaceIds) {
        for (Integer betPlaceId : betPlaceIds) {
            BetActionResult result = clearBet(betPlaceId);
            if (result.isNotOk()) {
                return result;
            }
        }
        return BetActionResult.OK;
    }

    @Override
    public boolean removeUnavailableGc() {
        // Returns true whenever the model asks for removal, even if it lists no bet places;
        // returns false without touching anything otherwise.
        if (data.shouldRemoveUnavailableGc()) {
            for (BjBetPlace betPlace : data.getBetPlacesToRemoveGc()) {
                // Zero regular amount plus a copy of the place's GC values, so the unit keeps its
                // values even if undoBet changes the place's own list.
                BetUnit unit = new BetUnit(0L, new ArrayList<>(betPlace.getGcValues()));
                betPlace.undoBet(unit);

                // Adding the negated golden amount lowers the model's total bet by exactly what
                // was removed from this place.
                data.addTotalBet(-unit.getGoldenBet());
                data.deleteGcFromBetHistory(unit.getGoldenBet());
            }
            return true;
        }
        return false;
    }

    @Override
    public BetActionResult clearAllBets() {
        // Also used by clear; the action receives null params.
        return betActions.get("clear_all_bets").perform(data, null);
    }
}
