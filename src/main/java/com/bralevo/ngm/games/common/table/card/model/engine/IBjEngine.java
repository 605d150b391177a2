package com.bralevo.ngm.games.common.table.card.model.engine;

import com.bralevo.ngm.games.common.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.card.model.engine.balance.IBalanceManager;
import com.bralevo.ngm.games.common.table.card.model.engine.calculator.IWinCalculator;
import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common.table.ui.widget.Card;

import java.util.List;

/**
 * Entry point for all blackjack bet actions and access to the model, win calculator and balance.
 */
public interface IBjEngine {

    /**
     * Set broken data.
     *
     * @param brokenData broken data
     */
    void setBrokenData(BjBrokenData brokenData);

    /**
     * Get broken data
     *
     * @return <i>BjBrokenData</i> instance.
     */
    BjBrokenData getBrokenData();

    /**
     * Get engine model.
     *
     * @return <i>EngineModel</i> instance.
     */
    EngineModel getModel();

    /**
     * Get win calculator.
     *
     * @return <i>IWinCalculator</i> instance.
     */
    IWinCalculator getWinCalculator();

    /**
     * Clears model and current balance.
     */
    void clear();

    /**
     * Get balance manager.
     *
     * @return <i>IBalanceManager</i> instance.
     */
    IBalanceManager getBalanceManager();

    // ------------------------------------
    // Bet actions
    // ------------------------------------

    /**
     * Double bets action.
     *
     * @param replaceGcWithRegular replace gc bets with regular ones
     * @return BetActionResult
     */
    BetActionResult doubleBet(boolean replaceGcWithRegular);

    /**
     * Double amount on betPlace.
     *
     * @param betPlaceId bet place id
     * @return BetActionResult
     */
    BetActionResult doubleBetPlace(int betPlaceId);

    /**
     * Restore history data only, without subtracting bet value from the current <i>balance</i>.
     *
     * @param betPlaceId bet place id
     * @return BetActionResult.
     */
    BetActionResult restoreDoubleBetPlace(int betPlaceId);

    /**
     * Rebet bet places action.
     *
     * @param replaceGcWithRegular replace gc bets with regular ones
     * @return BetActionResult
     */
    BetActionResult rebet(boolean replaceGcWithRegular);

    /**
     * Rebet and double bet.
     *
     * @param replaceGcWithRegular replace gc bets with regular ones
     * @return BetActionResult
     */
    BetActionResult rebetAndDouble(boolean replaceGcWithRegular);

    /**
     * Add units to betPlaceId.
     *
     * @param betPlaceId id of bet place
     * @param chipData   bet unit data
     * @return BetActionResult
     */
    BetActionResult addBet(int betPlaceId, ChipData chipData);

    /**
     * Subtract units from betPlaceId.
     *
     * @param betPlaceId id of bet place
     * @param chipData   bet unit data
     * @return BetActionResult
     */
    BetActionResult subtractBet(int betPlaceId, ChipData chipData);

    /**
     * Add insurance to selected player.
     *
     * @param playerId   id of player
     * @param multiplier insurance multiplier
     * @return BetActionResult
     */
    BetActionResult insurance(int playerId, float multiplier);

    /**
     * Restore history data of insurance only, without subtracting bet value from the current <i>balance</i>.
     *
     * @param playerId   id of player
     * @param multiplier insurance multiplier
     * @return BetActionResult
     */
    BetActionResult restoreInsurance(int playerId, float multiplier);

    /**
     * Split sidebets action.
     *
     * @param mainSideBetId  main side betplace
     * @param splitSideBetId split side betplace
     * @return BetActionResult
     */
    BetActionResult split(int mainSideBetId, int splitSideBetId);

    /**
     * Restore history data of split bets only, without subtracting bet value from the current <i>balance</i>.
     *
     * @param player    player object
     * @param mainCard  first card
     * @param splitCard second card
     * @return BetActionResult
     */
    BetActionResult restoreSplit(Player player, Card mainCard, Card splitCard);

    /**
     * Saves accumulated data from the current session to the permanent collection.
     *
     * @return BetActionResult.
     */
    BetActionResult saveBets();

    /**
     * Transfers GC bet values from their move collection to current balance.
     *
     * @return BetActionResult.
     */
    BetActionResult returnGcBets();

    /**
     * Clear betPlaceId.
     *
     * @param betPlaceId id of bet place
     * @return BetActionResult
     */
    BetActionResult clearBet(int betPlaceId);

    /**
     * Clear bet places.
     *
     * @param betPlaceIds list of bet place ids
     * @return BetActionResult
     */
    BetActionResult clearBets(List<Integer> betPlaceIds);

    /**
     * Removes gc bet values that are not available in user's balance from bet places.
     *
     * @return true if unavailable GCs had to be removed.
     */
    boolean removeUnavailableGc();

    /**
     * Clear all bet places.
     *
     * @return BetActionResult.
     */
    BetActionResult clearAllBets();

}
