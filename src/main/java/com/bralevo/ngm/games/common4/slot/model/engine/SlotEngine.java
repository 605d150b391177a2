/*
 * Keeps the slot round's bet, the user's balance, the symbol display, the win calculators and the
 * win range resolvers, and turns a display state into paid winnings. Bet changes go through
 * checkTotalBet, and checkBalance tests affordability and game limits; both report failures by
 * firing events on the event bus. calculate runs the enabled calculators over the display, sorts
 * the results, and prepareWinnings converts payout multipliers into amounts; applyWinnings then
 * sums them and credits the balance. The display, calculators and resolvers are injected after
 * construction and must be set before calculate or getWinRange are used.
 */
package com.bralevo.ngm.games.common4.slot.model.engine;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common4.core.model.IWinRangeResolver;
import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.core.model.user.Balance;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ngm.games.common4.slot.events.BetLimitExceededEvent;
import com.bralevo.ngm.games.common4.slot.events.BetLimitTooLowEvent;
import com.bralevo.ngm.games.common4.slot.events.BetMaxEvent;
import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.Bet;
import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsSpinFeature;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.model.engine.math.IFeatureCalculator;
import com.bralevo.ngm.games.common4.slot.model.engine.math.IWinCalculator;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.IPayout;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.RoundWinComparator;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.reflection.Dynamic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Stack;

/**
 * Base implementation of a slot engine.
 */
@Dynamic(Dynamic.Type.INHERITORS)
public class SlotEngine {

    /**
     * Symbol grid that calculators read; assigning it through setDisplay also resets it to the
     * regular reels and starting stops.
     */
    protected IDisplay display;
    /**
     * Keyed by game mode name, with "regular" as the fallback and "free-spins" looked up
     * explicitly by getWinRangeResolver.
     */
    protected Map<String, IWinRangeResolver> winRangeResolvers;
    /**
     * Run in list order by calculate, and each one sees the wins produced by earlier ones, so
     * order matters.
     */
    protected List<IWinCalculator> calculators;

    /**
     * Setting this to null turns off all sorting in calculate.
     */
    protected Comparator<RoundWin> winComparator = new RoundWinComparator();
    protected Balance balance;

    protected Bet bet;
    /**
     * Bets saved by saveBet, popped last-in-first-out by restoreBet.
     */
    protected Stack<Bet> betsStack;

    protected SlotGameConfiguration config;
    private Random random = new Random();

    protected EventBus eventBus = Events.getEventBus();

    /**
     * Read once at construction; a zero min or max bet means that limit is not enforced.
     */
    private final GameLimits gameLimits = SlotGame.limits();

    /**
     * Reads configuration and balance from the global game context, so both must be available
     * before an engine is created.
     */
    public SlotEngine() {
        super();
        config = SlotGame.config();
        balance = GameContext.user().getBalance();

        // the default starting bet
        bet = new Bet(config.getCoinSize(), config.getCoinsPerLine(), config.getSelectedLines(), config.getTotalBetMultiplier());
        betsStack = new Stack<>();
    }

    /**
     * Validates the bet against the user's balance.
     *
     * @param totalBet the bet to validate
     * @param silent if <code>true</code> the <code>InsufficientBalanceEvent</code> will not be fired
     * @return <code>true</code> if the <code>totalBet</code> is valid to set
     */
    protected boolean checkTotalBet(long totalBet, boolean silent) {
        // SPIN and SERVER_MANAGED always accept. Other behaviors reject only when the balance is
        // below the proposed bet. BET_INCREASE rejects only increases: with balance 50 and current
        // bet 100, a proposed 80 passes but 120 fails. Other behaviors reject only a proposal
        // equal to the current bet. The event reports the current total bet, not the proposed one.
        boolean result = true;
        if (config.getInsufficientBalanceBehavior() != SlotGameConfiguration.InsufficientBalanceBehavior.SPIN
                && config.getInsufficientBalanceBehavior() != SlotGameConfiguration.InsufficientBalanceBehavior.SERVER_MANAGED) {
            if (balance.getAmount() < totalBet) {
                long currentBet = bet.getTotalBet();
                if (config.getInsufficientBalanceBehavior() == SlotGameConfiguration.InsufficientBalanceBehavior.BET_INCREASE
                        ? totalBet > currentBet : totalBet == currentBet) {
                    if (!silent) {
                        eventBus.fireEvent(new InsufficientBalanceEvent(bet.getTotalBet()));
                    }
                    result = false;
                }
            }
        }
        return result;
    }

    public boolean checkBalance() {
        boolean result = true;
        // The balance is checked first, so an unaffordable bet fires only
        // InsufficientBalanceEvent. The limit checks short-circuit, so at most one limit event
        // fires.
        if (config.getInsufficientBalanceBehavior() != SlotGameConfiguration.InsufficientBalanceBehavior.SERVER_MANAGED) {
            if (balance.getAmount() < bet.getTotalBet()) {
                eventBus.fireEvent(new InsufficientBalanceEvent(bet.getTotalBet()));
                result = false;
            } else if (isLimitExceeded() || isLimitTooLow()) {
                result = false;
            }
        }
        return result;
    }

    private boolean isLimitExceeded() {
        boolean exceeded = false;
        // For example, with max bet 500, a total bet of 600 fires the event with 500.
        if (gameLimits.getMaxBet() != 0 && gameLimits.getMaxBet() < bet.getTotalBet()) {
            eventBus.fireEvent(new BetLimitExceededEvent(gameLimits.getMaxBet()));
            exceeded = true;
        }
        return exceeded;
    }

    private boolean isLimitTooLow() {
        boolean tooLow = false;
        if (gameLimits.getMinBet() != 0 && gameLimits.getMinBet() > bet.getTotalBet()) {
            eventBus.fireEvent(new BetLimitTooLowEvent(gameLimits.getMinBet()));
            tooLow = true;
        }
        return tooLow;
    }

    public int getWinRange(long totalWin) {
        return getWinRangeResolver().getWinRange(totalWin);
    }

    public IWinRangeResolver getWinRangeResolver() {
        // The free-spins resolver takes priority while more free spins are pending.
        if (SlotGame.state().isBeforeMoreFreeSpins() && winRangeResolvers.containsKey("free-spins")) {
            return winRangeResolvers.get("free-spins");
        }
        // The first active mode that has a resolver wins, in the mode stack's iteration order;
        // otherwise the "regular" entry is returned, which is null if absent.
        for (GameMode mode : SlotGame.state().getModeStack()) {
            if (mode.isActive() && winRangeResolvers.containsKey(mode.getName())) {
                return winRangeResolvers.get(mode.getName());
            }
        }
        return winRangeResolvers.get("regular");
    }

    /**
     * Calculates game round resulting winnings.
     *
     * @return game round winnings
     */
    public List<RoundWin> calculate() {
        return calculate(null);
    }

    /**
     * Calculates game round resulting winnings.
     *
     * @return game round winnings
     */
    public List<RoundWin> calculate(Boolean feature) {
        List<RoundWin> result = new ArrayList<>();
        // The mode multiplier is taken before the calculators run, so every win in this round uses
        // the same value.
        double gameModeMultiplier = getWinMultiplier();

        for (IWinCalculator calculator : calculators) {
            // A null feature runs every enabled calculator; true runs only IFeatureCalculator
            // instances; false runs only the others.
            if (calculator.isEnabled() && (feature == null || feature == (calculator instanceof IFeatureCalculator))) {
                List<RoundWin> winnings = calculator.calculate(display, result);
                if (winnings != null) {
                    // Without global sort, each calculator's batch is sorted on its own and
                    // batches keep calculator order; with global sort, the whole list is sorted
                    // once after all calculators run.
                    if (winComparator != null && !config.isGlobalSort()) {
                        Collections.sort(winnings, winComparator);
                    }
                    result.addAll(winnings);
                }
            }
        }
        if (winComparator != null && config.isGlobalSort()) {
            Collections.sort(result, winComparator);
        }
        // Amounts are set only after sorting, so the comparator cannot rely on win values computed
        // in this call.
        prepareWinnings(result, gameModeMultiplier);
        return result;
    }

    /**
     * Applies winnings to user's balance.
     *
     * @param winnings winnings to apply
     * @return total win
     */
    public long applyWinnings(List<RoundWin> winnings) {
        // The summed win passes through the win processor, and the value it returns is what gets
        // credited and returned.
        long totalWin = SlotGame.winProcessor().addWin(getTotalWin(winnings));

        balance.add(totalWin);
        return totalWin;
    }

    /**
     * Prepares win object for client side
     *
     * @param winnings winnings to process
     */
    protected void prepareWinnings(List<RoundWin> winnings) {
        prepareWinnings(winnings, getWinMultiplier());
    }

    /**
     * Prepares win object for client side
     *
     * @param winnings winnings to process
     * @param gameModeMultiplier game mode multiplier
     */
    protected void prepareWinnings(List<RoundWin> winnings, double gameModeMultiplier) {
        for (RoundWin win : winnings) {
            double multiplier = gameModeMultiplier;

            if (win.getPayout().getType() == IPayout.Type.LINE_BET) {
                multiplier *= bet.getBetPerLine();
            } else {
                multiplier *= bet.getTotalBet();
            }

            if (win.getType() == RoundWin.Type.LINE) {
                multiplier *= config.getPaylines().get(win.getLineNumber() - 1).getMultiplier();
            }

            win.setWin(win.getPayout().getMultiplier() * multiplier);
        }
    }

    /**
     * Calculates the total win of the <code>winnings</code> list.
     *
     * @param winnings list of RoundWins
     * @return total win, a sum of all RoundWins
     */
    public long getTotalWin(List<RoundWin> winnings) {
        double totalWin = 0;
        for (RoundWin w : winnings) {
            totalWin += w.getWin();
        }
        // Fractional wins are summed as doubles and rounded once, so per-win rounding errors do
        // not accumulate.
        return MathUtils.round(totalWin);
    }

    protected float getWinMultiplier() {
        // Product of the win multipliers of all active ReelsSpinModes, or 1 if there are none;
        // active modes with 2 and 3 give 6.
        float multiplier = 1;
        for (GameMode mode : SlotGame.state().getModeStack()) {
            if (mode.isActive() && mode instanceof ReelsSpinMode) {
                multiplier *= ((ReelsSpinMode) mode).getWinMultiplier();
            }
        }
        return multiplier;
    }

    public Comparator<RoundWin> getWinComparator() {
        return winComparator;
    }

    public void setWinComparator(Comparator<RoundWin> winComparator) {
        this.winComparator = winComparator;
    }

    /**
     * Returns the balance.
     *
     * @return balance
     */
    public Balance getBalance() {
        return balance;
    }

    /**
     * The current bet.
     *
     * @return <code>Bet</code>
     */
    public Bet getBet() {
        return bet;
    }

    /**
     * @param bet - the bet to set
     */
    public void setBet(Bet bet) {
        // Copies the values into the existing Bet object, so references held elsewhere see the
        // change.
        this.bet.init(bet);
    }

    public void saveBet() {
        // A clone is saved so that later edits to the live bet do not alter the saved one.
        betsStack.push((Bet) bet.clone());
    }

    public void saveBet(Bet bet) {
        // Pushes the given instance itself, so later changes to it also change what restoreBet
        // restores.
        betsStack.push(bet);
    }

    /**
     * Restores the last saved bet, or resets invalid coins per line to the configured value.
     */
    public void restoreBet() {
        // With an empty stack, the configured coins per line is restored when multipliers are
        // unsupported or the current value is outside 1 to the configured maximum.
        if (betsStack.size() > 0) {
            setBet(betsStack.pop());
        } else if (!config.isCoinsMultiplierSupported() || bet.getCoinsPerLine() <= 0 ||
                bet.getCoinsPerLine() > config.getMaxCoinsPerLine()) {
            bet.setCoinsPerLine(config.getCoinsPerLine());
        }
    }

    public IDisplay getDisplay() {
        return display;
    }

    public void setDisplay(IDisplay display) {
        this.display = display;
        resetDisplay();
    }

    public void setCalculators(List<IWinCalculator> calculators) {
        this.calculators = calculators;
    }

    public Map<String, IWinRangeResolver> getWinRangeResolvers() {
        return winRangeResolvers;
    }

    public void setWinRangeResolvers(Map<String, IWinRangeResolver> winRangeResolvers) {
        this.winRangeResolvers = winRangeResolvers;
    }

    public boolean setCoinSize(long coinSize) {
        return setCoinSize(coinSize, false);
    }

    public boolean setCoinSize(long coinSize, boolean silent) {
        if (config.isCoinSizeSupported()) {
            // The proposed total combines the new coin size with the current coins per line and
            // math lines, and it is validated before anything changes.
            long totalBet = bet.getCoinsPerLine() * coinSize * bet.getMathLines();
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
            // Uses the requested line count where the other setters use getMathLines.
            long totalBet = bet.getCoinSize() * bet.getCoinsPerLine() * lines;
            if (checkTotalBet(totalBet, silent)) {
                bet.setLines(lines);
                return true;
            }
        }
        return false;
    }

    public boolean setMaxBet() {
        boolean result = false;
        if (config.isBetMaxSupported() && !config.isFixedLines()) {
            // Max bet means all configured paylines at the current coin size and coins per line.
            long totalBet = bet.getCoinSize() * bet.getCoinsPerLine() * config.getPaylines().size();
            if (checkTotalBet(totalBet, false)) {
                bet.setLines(config.getPaylines().size());
                eventBus.fireEvent(new BetMaxEvent(bet));
                result = true;
            }
        }
        return result;
    }

    /**
     * Resets engine state, display and bet to initial state.
     */
    public void reset() {
        // Unlike setBet, this replaces the Bet object, so earlier references keep the old bet.
        resetDisplay();

        // the default starting bet
        bet = new Bet(config.getCoinSize(), config.getCoinsPerLine(), config.getSelectedLines(), config.getTotalBetMultiplier());
    }

    protected void resetDisplay() {
        // reset display and set reels
        display.reset();
        // Requires the "regular" feature to be a ReelsSpinFeature naming the reels set.
        String reelsSet = ((ReelsSpinFeature) config.getFeatures().get("regular")).getReelsSet();
        display.setReels(config.getReels().get(reelsSet));
        List<Integer> stops = config.getReelsConfig().getDefaultStops();
        // Configured default stops are used when present; otherwise each reel starts at a random
        // stop.
        display.update(stops != null ? stops : getRandomReelStops());
    }

    /**
     * Randoms the reels final stops.
     *
     * @return display reels stops
     */
    public List<Integer> getRandomReelStops() {
        // Returns null when no display has been set.
        List<Integer> reelStops = null;
        if (display != null) {
            reelStops = new ArrayList<>(display.getReels().size());
            for (Reel reel : display.getReels()) {
                // Each stop is uniform in the range from zero to the reel length minus one.
                reelStops.add(random.nextInt(reel.length()));
            }
        }
        return reelStops;
    }
}
