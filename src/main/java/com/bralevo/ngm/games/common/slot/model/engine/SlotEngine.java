/*
 * Holds the state of slot rounds: the display, the current bet, the player's balance and a
 * priority-ordered set of win calculators that `calculate` runs over the display. The constructor
 * fills the display with random reel stops, building a display from configuration if none is
 * given, and builds the bet from configuration defaults; `reset` repeats both later. Each bet
 * setter first computes the total bet it would produce, passes it through `checkTotalBet`, and
 * changes the bet only if the check passes. Balance and limit problems are reported as events on
 * the shared event bus, and a stack lets callers save and restore bets.
 */
package com.bralevo.ngm.games.common.slot.model.engine;

import com.bralevo.ngm.games.common.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common.core.model.user.Balance;
import com.bralevo.ngm.games.common.core.model.user.GameLimits;
import com.bralevo.ngm.games.common.slot.events.BetLimitExceededEvent;
import com.bralevo.ngm.games.common.slot.events.BetLimitTooLowEvent;
import com.bralevo.ngm.games.common.slot.events.BetMaxEvent;
import com.bralevo.ngm.games.common.slot.model.CascadeDisplay;
import com.bralevo.ngm.games.common.slot.model.CombinedSymbolsDisplay;
import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.ISlotWinRangeResolver;
import com.bralevo.ngm.games.common.slot.model.SimpleDisplay;
import com.bralevo.ngm.games.common.slot.model.TVDisplay;
import com.bralevo.ngm.games.common.slot.model.common.Bet;
import com.bralevo.ngm.games.common.slot.model.common.Reel;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration.InsufficientBalanceBehavior;
import com.bralevo.ngm.games.common.slot.model.engine.math.IFeatureCalculator;
import com.bralevo.ngm.games.common.slot.model.engine.math.IWinCalculator;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.project.Events;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Stack;
import java.util.TreeSet;

/**
 * Round operator
 */
public class SlotEngine {

    /**
     * Used only to draw reel stops in `getRandomReelStops`.
     */
    private Random random = new Random();
    protected EventBus eventBus;
    private final GameLimits gameLimits;

    protected IDisplay display;
    protected Bet bet;
    protected Balance balance;
    protected SlotGameConfiguration config;

    protected TreeSet<IWinCalculator> calculators;
    protected Stack<Bet> betsStack;
    protected ISlotWinRangeResolver winRangeResolver;

    public SlotEngine(SlotGameConfiguration config, Balance balance, ISlotWinRangeResolver winRangeResolver, IDisplay display) {
        eventBus = Events.getEventBus();
        gameLimits = SlotGame.limits();
        this.config = config;
        this.balance = balance;
        this.winRangeResolver = winRangeResolver;
        // The display must be assigned before the next line, because `getRandomReelStops` returns
        // null while `display` is unset.
        this.display = display == null ? createDefaultDisplay() : display;
        this.display.update(getRandomReelStops());
        this.bet = new Bet(
                config.getCoinSize(),
                config.getCoinsPerLine(),
                config.getSelectedLines(),
                config.getTotalBetMultiplier()
        );
        // The comparator makes iteration, and so `calculate`, run calculators in ascending
        // priority.
        this.calculators = new TreeSet<IWinCalculator>(new CalculatorComparator());
        this.betsStack = new Stack<Bet>();
    }

    protected IDisplay createDefaultDisplay() {
        // Reels come from the "general" set; `reset` reloads the same key.
        List<Reel> reels = config.getReels().get("general");
        SimpleDisplay display;
        // The display type is read from the global `SlotGame` configuration, while sizes, reels
        // and symbols come from the `config` passed to this engine.
        switch (SlotGame.config().getReelsConfig().getType()) {
            case TV:
                display = new TVDisplay(config.getDisplayWidth(), config.getDisplayHeight(), reels);
                break;
            case CASCADE:
                display = new CascadeDisplay(config.getDisplayHeight(), reels);
                break;
            default:
                // Combined-symbol support selects `CombinedSymbolsDisplay`, otherwise
                // `SimpleDisplay`; in either case a reel symbols matrix, when present, is used
                // instead of the display height.
                display = config.isCombinedSymbolsSupported()
                        ? config.getReelSymbolsMatrix() != null
                        ? new CombinedSymbolsDisplay(config.getReelSymbolsMatrix(), reels, config.getSymbols())
                        : new CombinedSymbolsDisplay(config.getDisplayHeight(), reels, config.getSymbols())
                        : config.getReelSymbolsMatrix() != null
                        ? new SimpleDisplay(config.getReelSymbolsMatrix(), reels)
                        : new SimpleDisplay(config.getDisplayHeight(), reels);
                break;
        }
        return display;
    }

    /**
     * Decides whether a proposed total bet may be applied. SPIN and SERVER_MANAGED always allow
     * it, as does a balance covering it. Otherwise BET_INCREASE allows only totals up to the
     * current one, and any other behavior refuses only a total equal to the current one. Example
     * with balance 50 and current total 100: under BET_INCREASE 80 passes and 120 fails; under
     * another behavior 100 fails and 120 passes.
     */
    protected boolean checkTotalBet(long totalBet, boolean silent) {

        boolean enough = true;
        if (config.getInsufficientBalanceBehavior() != InsufficientBalanceBehavior.SPIN
                && config.getInsufficientBalanceBehavior() != InsufficientBalanceBehavior.SERVER_MANAGED
                && balance.getAmount() < totalBet) {

            long currentBet = bet.getTotalBet();
            boolean isAllow = config.getInsufficientBalanceBehavior() == InsufficientBalanceBehavior.BET_INCREASE
                    ? totalBet <= currentBet
                    : totalBet != currentBet;
            if (!isAllow) {
                if (!silent) {
                    // The event carries the current total bet, not the proposed one; `silent`
                    // suppresses it but still returns false.
                    eventBus.fireEvent(new InsufficientBalanceEvent(bet.getTotalBet()));
                }
                enough = false;
            }
        }
        return enough;
    }

    /**
     * Checks the current bet, not a proposed one, and SERVER_MANAGED skips the limit checks as
     * well. Because `||` short-circuits, at most one event fires: balance first, then the maximum,
     * then the minimum.
     */
    public boolean checkBalance() {
        boolean ok = true;
        if (config.getInsufficientBalanceBehavior() != InsufficientBalanceBehavior.SERVER_MANAGED) {
            if (balance.getAmount() < bet.getTotalBet()) {
                eventBus.fireEvent(new InsufficientBalanceEvent(bet.getTotalBet()));
                ok = false;
            } else if (isLimitExceeded() || isLimitTooLow()) {
                ok = false;
            }
        }
        return ok;
    }

    private boolean isLimitExceeded() {
        boolean isWrong = false;
        // A maximum of 0 means no upper limit.
        if (gameLimits.getMaxBet() != 0 && gameLimits.getMaxBet() < bet.getTotalBet()) {
            eventBus.fireEvent(new BetLimitExceededEvent(gameLimits.getMaxBet()));
            isWrong = true;
        }
        return isWrong;
    }

    private boolean isLimitTooLow() {
        boolean isWrong = false;
        // A minimum of 0 means no lower limit.
        if (gameLimits.getMinBet() != 0 && gameLimits.getMinBet() > bet.getTotalBet()) {
            eventBus.fireEvent(new BetLimitTooLowEvent(gameLimits.getMinBet()));
            isWrong = true;
        }
        return isWrong;
    }

    public int getWinRange(long totalWin) {
        return winRangeResolver.getWinRange(bet, totalWin);
    }

    public List<RoundWin> calculate() {
        return calculate(null);
    }

    /**
     * Invoke all win calculators on display
     *
     * @param feature calculate only feature wins, base only or both classes of wins if null
     * @return round wins or an empty list if nothing is found
     */
    public List<RoundWin> calculate(Boolean feature) {
        // A null `feature` runs every calculator, TRUE only `IFeatureCalculator` instances and
        // FALSE only the others.
        List<RoundWin> result = new ArrayList<>();
        for (IWinCalculator calculator : calculators) {
            if (feature == null || feature == calculator instanceof IFeatureCalculator) {
                // Each calculator receives the wins collected so far from lower-priority-value
                // calculators, so their order can change its result.
                List<RoundWin> winnings = calculator.calculate(display, result);
                if (winnings != null) {
                    result.addAll(winnings);
                }
            }
        }
        return result;
    }

    public SlotGameConfiguration getConfig() {
        return config;
    }

    public Balance getBalance() {
        return balance;
    }

    public Bet getBet() {
        return bet;
    }

    /**
     * @see Bet#init(com.bralevo.ngm.games.common.slot.model.common.Bet)
     */
    public void setBet(Bet bet) {
        // Copies values into the existing bet object, so references obtained earlier from `getBet`
        // keep reflecting the current bet.
        this.bet.init(bet);
    }

    /**
     * Push current bet to the bet stack
     */
    public void saveBet() {
        // A clone is pushed so later changes to the current bet do not alter the saved copy.
        betsStack.push((Bet) bet.clone());
    }

    /**
     * Push saved bet to the bet stack
     *
     * @param bet to save
     */
    public void saveBet(Bet bet) {
        // The given object is pushed as is, without a copy.
        betsStack.push(bet);
    }

    /**
     * Restore bet from the bet stack
     */
    public void restoreBet() {
        // Restores the most recently saved bet (last in, first out). With an empty stack it keeps
        // the bet but resets coins per line to the configured default when the multiplier is
        // unsupported or the current value lies outside 1 to `getMaxCoinsPerLine()`.
        if (betsStack.size() > 0) {
            setBet(betsStack.pop());
        } else {
            if (!config.isCoinsMultiplierSupported()
                    || bet.getCoinsPerLine() <= 0 || bet.getCoinsPerLine() > config.getMaxCoinsPerLine()) {
                bet.setCoinsPerLine(config.getCoinsPerLine());
            }
        }
    }

    public IDisplay getDisplay() {
        return display;
    }

    public boolean setCoinSize(long coinSize) {
        return setCoinSize(coinSize, false);
    }

    public boolean setCoinSize(long coinSize, boolean silent) {
        if (config.isCoinSizeSupported()) {
            // Example: coin size 5, 2 coins per line and 20 math lines give a proposed total of
            // 200.
            long totalBet = coinSize * bet.getCoinsPerLine() * bet.getMathLines();
            if (checkTotalBet(totalBet, silent)) {
                bet.setCoinSize(coinSize);
                return true;
            }
        }
        return false;
    }

    public boolean setCoinsPerLine(int coinsPerLine) {
        return setCoinsPerLine(coinsPerLine, false);
    }

    public boolean setCoinsPerLine(int coinsPerLine, boolean silent) {
        if (config.isCoinsMultiplierSupported()) {
            // Uses math lines like `setCoinSize`, whereas `setLines` multiplies by the requested
            // line count.
            long totalBet = bet.getCoinSize() * coinsPerLine * bet.getMathLines();
            if (checkTotalBet(totalBet, silent)) {
                bet.setCoinsPerLine(coinsPerLine);
                return true;
            }
        }
        return false;
    }

    public boolean setLines(int lines) {
        return setLines(lines, false);
    }

    public boolean setLines(int lines, boolean silent) {
        if (!config.isFixedLines()) {
            long totalBet = bet.getCoinSize() * bet.getCoinsPerLine() * lines;
            if (checkTotalBet(totalBet, silent)) {
                bet.setLines(lines);
                return true;
            }
        }
        return false;
    }

    /**
     * Raises lines to the number of configured paylines, keeping coin size and coins per line. It
     * is never silent, and `BetMaxEvent` fires only after the bet has changed.
     */
    public boolean setMaxBet() {
        if (config.isBetMaxSupported() && !config.isFixedLines()) {
            long totalBet = bet.getCoinSize() * bet.getCoinsPerLine() * config.getPaylines().size();
            if (checkTotalBet(totalBet, false)) {
                bet.setLines(config.getPaylines().size());
                eventBus.fireEvent(new BetMaxEvent(bet));
                return true;
            }
        }
        return false;
    }

    public Iterator<IWinCalculator> getCalculators() {
        return calculators.iterator();
    }

    public void addCalculator(IWinCalculator calculator) {
        calculators.add(calculator);
    }

    public <T> IWinCalculator getCalculator(Class<T> clazz) {
        for (IWinCalculator calculator : calculators) {
            // Matches the exact class only, so subclasses are not found; it returns the first
            // match in priority order, or null.
            if (calculator.getClass().equals(clazz)) {
                return calculator;
            }
        }
        return null;
    }

    public void removeCalculator(IWinCalculator calculator) {
        // Removal matches the same instance by reference, walking the set in order; a different
        // instance is never removed.
        Iterator<IWinCalculator> it = calculators.iterator();
        while (it.hasNext()) {
            if (it.next() == calculator) {
                it.remove();
                break;
            }
        }
    }

    /**
     * Unlike `setBet`, this replaces the bet object, so references from an earlier `getBet` stop
     * tracking it. The saved bets and the calculators are left unchanged.
     */
    public void reset() {
        display.setReels(config.getReels().get("general"));
        display.update(getRandomReelStops());
        bet = new Bet(
                config.getCoinSize(),
                config.getCoinsPerLine(),
                config.getSelectedLines(),
                config.getTotalBetMultiplier());
    }

    /**
     * Draws one stop per reel, uniformly from 0 to the reel length minus one.
     */
    public List<Integer> getRandomReelStops() {
        if (display == null) {
            return null;
        }

        List<Integer> reelStops = new ArrayList<>(display.getReels().size());
        for (Reel reel : display.getReels()) {
            reelStops.add(random.nextInt(reel.length()));
        }
        return reelStops;
    }

    /**
     * Orders calculators by ascending priority, with nulls first. It returns 0 only for the same
     * instance, so two calculators with equal priority both stay in the set.
     */
    public static class CalculatorComparator implements Comparator<IWinCalculator> {

        @Override
        public int compare(IWinCalculator c1, IWinCalculator c2) {
            if (c1 == c2) {
                return 0;
            } else if (c1 == null) {
                return -1;
            } else if (c2 == null) {
                return 1;
            }
            // Ties return 1, so a calculator added with the same priority as an existing one is
            // placed after it instead of replacing it.
            return c1.getPriority() < c2.getPriority() ? -1 : 1;
        }
    }
}
