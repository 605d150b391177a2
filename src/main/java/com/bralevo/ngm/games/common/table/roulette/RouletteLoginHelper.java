/*
 * Picks the coin (chip) sizes a roulette player can choose from, based on the active bet limits
 * and the currency's coin list, and stores them on the game limits. The no-argument entry point
 * reads the limits from the user context and hands them to the overriding method. That method
 * finds a minimum and maximum bet, breaks the minimum bet into coins to choose a starting chip,
 * and collects up to the configured visible count of currency coins within the maximum bet. It can
 * then pad the list with smaller or larger coins, depending on configuration.
 */
package com.bralevo.ngm.games.common.table.roulette;

import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimits;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.user.GameLimits;
import com.bralevo.ngm.games.common.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common.table.net.TableCasinoLoginHelper;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouletteLoginHelper <T extends ResponseMessage> extends TableCasinoLoginHelper<T> {

    public RouletteLoginHelper(Class<T> clazz) {
        super(clazz);
    }

    /**
     * Returns without doing anything when there is no user context, no game data, or no limits.
     * Otherwise it casts the stored limits to SelectableGameLimits and recomputes the coin sizes
     * from them.
     */
    public void updateCoinSizes(){

        if (userContext == null || userContext.getGameData() == null) {
            return;
        }

        SelectableGameLimits<?> limits = (SelectableGameLimits<?>)userContext.getGameData().getLimits();

        if (limits != null) {
            updateCoinSizes(limits);
        }

    }

    @Override
    protected void updateCoinSizes(GameLimits gLimits) {

        List<Long> currencyCoins = getCurrencyCoinSizes();
        List<Long> defaultCoins = config.getCoinSizes();

        RouletteLimits rouletteLimits = null;
        // The roulette limits selected in GameContext come first. gLimits supplies its own min/max
        // only when nothing is selected, and it always receives the resulting coin list.
        SelectableGameLimits<RouletteLimits> limits = (SelectableGameLimits<RouletteLimits>)GameContext.limits();
        if (limits != null) {
            rouletteLimits = limits.getSelected();
        }

        long minBet;
        long maxBet;

        if (rouletteLimits != null) {
            minBet = getMinBet(rouletteLimits, defaultCoins);
            maxBet = getMaxBet(rouletteLimits, defaultCoins);
        } else {
            // A zero min or max counts as unset and falls back to the first or last default coin.
            minBet = gLimits.getMinBet() == 0 ? defaultCoins.get(0) : (int)gLimits.getMinBet();
            maxBet = gLimits.getMaxBet() == 0 ? defaultCoins.get(defaultCoins.size() - 1) : (int)gLimits.getMaxBet();
        }

        // Splits minBet into default coins, largest first. The smallest addend is the finest chip
        // needed to build the minimum bet exactly, and it decides where in the currency list the
        // chips start.
        List<Long> addends = getAddends(defaultCoins, minBet);

        int startIndex = getMinCoinIndex(addends, currencyCoins);

        // If the chosen start coin is larger than minBet and lower coins exist, the addends are
        // rebuilt from only those default coins that are also currency coins. The lower of the two
        // start indexes is kept.
        if (currencyCoins.get(startIndex) > minBet && startIndex > 0){
            // we need to find pretty ChipSet which mostly will be made from lowest valued coins
            List<Long> currencyCoinsThatCanBeShowed = new ArrayList<>(defaultCoins);
            // retainAll keeps the default-coin order and drops values the currency does not offer.
            currencyCoinsThatCanBeShowed.retainAll(currencyCoins);

            List<Long> altAddends = getAddends(currencyCoinsThatCanBeShowed, minBet);
            int altStartIndex = getMinCoinIndex(altAddends, currencyCoins);

            startIndex = Math.min(startIndex, altStartIndex);
        }

        int visibleCount = config.getVisibleCoinCount();
        List<Long> coinSizes = new ArrayList<>();

        // Collects coins from startIndex upward and stops at the visible count or at the first
        // coin above maxBet. Example: currency [1,2,5,10,25,100], start 0, visible 5, max 50 gives
        // [1,2,5,10,25].
        for (int i = startIndex; i < currencyCoins.size() && coinSizes.size() != visibleCount; i++){
            if (currencyCoins.get(i) <= maxBet){
                coinSizes.add(currencyCoins.get(i));
            } else {
                break;
            }
        }

        int showAdditionalTableChips = config.getShowAdditionalTableChips();

        // Setting 1 pads the list with coins below startIndex, and setting 2 also pads it with
        // coins above. Any other value leaves the list as collected.
        if ((showAdditionalTableChips == 1 || showAdditionalTableChips == 2) && coinSizes.size() < visibleCount){

            if (startIndex > 0 ){
                while (coinSizes.size() < visibleCount && startIndex > 0){
                    startIndex--;
                    coinSizes.add(currencyCoins.get(startIndex));
                }
                // Lower coins were appended at the end, so the list is sorted back into ascending
                // order.
                Collections.sort(coinSizes);
            }

            if (showAdditionalTableChips == 2 && coinSizes.size() < visibleCount){
                int upperIndex = coinSizes.size() - 1;

                while (coinSizes.size() < visibleCount && upperIndex < currencyCoins.size() - 1){
                    upperIndex++;
                    coinSizes.add(currencyCoins.get(upperIndex));
                }
            }

        }
        // An empty list means no coin fits the limits. The game error notification is sent and the
        // exception stops processing before setCoinSizes is reached.
        if (coinSizes.isEmpty()){
            Logger.error("[RouletteLoginHelper] Coin size is empty. Seems like wrong configuration. " +
                         "Min Currency coin size: " + currencyCoins.toString());
            RouletteGame.cp().sendGameErrorNotification(true);
            throw new IllegalArgumentException("Coin size is empty. Seems like wrong configuration. " +
                                               "Min Currency coin size: " + currencyCoins.toString());
        }

        gLimits.setCoinSizes(coinSizes);

    }

    /**
     * Greedy change-making from the last coin down. Example: coins [1,5,25,100] and minBet 37 give
     * [25,5,5,1,1]. With coins [5,25] and minBet 7, 5 is taken and the uncovered 2 is appended,
     * giving [5,2].
     */
    protected List<Long> getAddends(List<Long> coins, long minBet){

        List<Long> addends = new ArrayList<>();

        long min = minBet;
        for (int i = coins.size() - 1; i >= 0; i--) {
            long coin = coins.get(i);
            while (min >= coin){
                addends.add(coin);
                min -= coin;
            }
        }

        // the remainder that no coin could cover
        if(min > 0){
            addends.add(min);
        }
        return addends;
    }

    /**
     * Sorts addends in place, then returns the index of the first currency coin at least as large
     * as the smallest addend. The result is 0 when addends is empty or no coin is large enough.
     */
    protected int getMinCoinIndex(List<Long> addends, List<Long> currencyCoins){

        int startIndex = 0;
        if (!addends.isEmpty()) {
            Collections.sort(addends);
            for (int i = 0; i < currencyCoins.size(); i++){
                if (currencyCoins.get(i) >= addends.get(0)){
                    startIndex = i;
                    break;
                }
            }
        }

        return startIndex;
    }

    /**
     * Smallest positive min bet across all limit entries. Null or non-positive values are ignored,
     * and the first default coin is used if none remain.
     */
    protected long getMinBet(RouletteLimits rouletteLimits, List<Long> defaultCoinSizes){

        Long result = null;
        for (LimitsData data: rouletteLimits.getLimits().values()){
            Long min = data.getMinBet();
            if (min != null && min > 0) {
                if (result == null || min < result) {
                    result = min;
                }
            }
        }

        if (result == null){
            result = defaultCoinSizes.get(0);
        }

        return result;
    }

    /**
     * Largest positive max bet across all limit entries, or the last default coin if no entry has
     * one.
     */
    protected long getMaxBet(RouletteLimits rouletteLimits, List<Long> defaultCoinSizes){

        Long result = null;
        for (LimitsData data: rouletteLimits.getLimits().values()){
            Long min = data.getMaxBet();
            if (min != null && min > 0) {
                if (result == null || min > result) {
                    result = min;
                }
            }
        }

        if (result == null){
            result = defaultCoinSizes.get(defaultCoinSizes.size() - 1);
        }

        return result;
    }
}
