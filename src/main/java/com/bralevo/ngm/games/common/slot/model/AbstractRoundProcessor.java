/*
 * Carries out one slot round: it charges the bet when the round is paid, spins, turns the fetched
 * reel stops into wins, and credits them. playRound decides whether to charge and then calls spin.
 * spin sends any queued cheat before subclasses fetch reel stops with fetchReelStops, and then
 * createSpinResult feeds the stops through the handler, the display, the engine calculation and
 * the win processor, in that order. Free spins, re-spins and free-spin bonus rounds skip the
 * charge and the refund, as set by isNeedToChangeBalance. The engine and state are read from
 * SlotGame once, when the object is built.
 */
package com.bralevo.ngm.games.common.slot.model;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.common.SpinResult;
import com.bralevo.ngm.games.common.slot.model.engine.SlotEngine;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.IPayout;
import com.bralevo.ngm.games.common.slot.model.state.IBaseGameState;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractRoundProcessor implements IRoundProcessor {

    protected Handler<List<Integer>> reelStopsHandler;
    protected SlotEngine slotEngine = SlotGame.engine();
    protected IBaseGameState gameState = SlotGame.state();

    /**
     * FIFO queue of reel-stop cheat strings; addCheat appends and spin takes at most one from the
     * front per spin.
     */
    protected List<String> cheats = new LinkedList<>();

    @Override
    public void addCheat(List<String> reelStops) {
        cheats.addAll(reelStops);
    }

    @Override
    public void playRound(final Callback<ISpinResult> spinCallback) {
        // Win clearing and the demo win cap apply only at the start of a round that is not a free
        // spin or re-spin, so wins build up across those follow-up spins.
        if (!gameState.isFreeSpins() && !gameState.isReSpin()) {
            SlotGame.winProcessor().clearWin();

            //  Set max win limit
            if (GameContext.user().getGameMode() == GameMode.FOR_FUN) {
                SlotGame.winProcessor().setMaxWin(GameContext.config().getDemoMaxWin());
            }
        }

        if (isNeedToChangeBalance()) {
            // The bet is charged through the context's cp() first; only if that succeeds is the
            // engine's local balance also reduced and the spin started.
            GameContext.cp().changeBalance(-getBet(), new Handler<Boolean>() {
                @Override
                public void handle(Boolean success) {
                    if (success) {
                        updateBalance();
                        spin(spinCallback);
                    } else {
                        spinCallback.onFailure(new Exception("Loss limits exceeded"));
                    }
                }
            });
        } else {
            spin(spinCallback);
        }
    }

    protected void spin(final Callback<ISpinResult> spinCallback) {
        if (!cheats.isEmpty()) {
            // The cheat is sent before the reel-stop fetch, so a queued cheat applies to this
            // spin; each spin uses up at most one entry.
            sendCheatRequest(cheats.remove(0));
        }

        fetchReelStops(new Callback<List<?>>() {
            @Override
            public void onSuccess(List<?> result) {
                spinCallback.onSuccess(createSpinResult(result));
            }

            @Override
            public void onFailure(Throwable cause) {
                // A failed fetch refunds the bet, but only if the current state is one that pays
                // for a spin, the same test used to charge it.
                returnBet();
                spinCallback.onFailure(cause);
            }
        });
    }

    protected abstract void fetchReelStops(Callback<List<?>> reelStopsCallback);

    protected abstract void sendCheatRequest(String reelStops);

    /**
     * True only for a normal paid spin: not free spins, not a re-spin and not a free-spin bonus.
     */
    protected boolean isNeedToChangeBalance() {
        return !gameState.isFreeSpins() && !gameState.isReSpin() && !gameState.isFSBonus();
    }

    /**
     * Works out to (free spins or re-spin) and not free-spin bonus; a paid spin and any free-spin
     * bonus round give false.
     */
    protected boolean isFatalError() {
        return !isNeedToChangeBalance() && !gameState.isFSBonus();
    }

    protected long getBet() {
        return slotEngine.getBet().getTotalBet();
    }

    protected void updateBalance() {
        slotEngine.getBalance().add(-getBet());
        Events.fire(new UpdateBalanceEvent());
    }

    protected void returnBet() {
        if (isNeedToChangeBalance()) {
            long bet = getBet();
            slotEngine.getBalance().add(bet);
            Events.fire(new UpdateBalanceEvent());
        }
    }

    @Override
    public boolean isCanPlay() {
        // Rounds that are not paid can always be played; paid rounds need the engine's balance
        // check to pass.
        return !isNeedToChangeBalance() || slotEngine.checkBalance();
    }

    @Override
    public void setReelStopsHandler(Handler<List<Integer>> handler) {
        this.reelStopsHandler = handler;
    }

    /**
     * Order matters: the handler sees the raw stops, the display must be updated before calculate
     * reads it, and wins are priced and credited last.
     */
    protected ISpinResult createSpinResult(List<?> reelStops) {
        processReelStops(reelStops);
        updateDisplay(reelStops);
        List<RoundWin> winnings = slotEngine.calculate();
        long totalWin = applyWinnings(winnings);
        return new SpinResult(slotEngine, totalWin, winnings);
    }

    protected void processReelStops(List<?> reelStops) {
        if (reelStopsHandler != null) {
            // Unchecked cast: the stops are handed on as integers without being checked.
            reelStopsHandler.handle((List<Integer>) reelStops);
        }
    }

    protected void updateDisplay(List<?> reelStops) {
        slotEngine.getDisplay().update((List) reelStops);
        // Frozen symbols are applied after the new stops, so they override what the stops placed.
        slotEngine.getDisplay().applyFreezingSymbols();
    }

    protected long applyWinnings(List<RoundWin> winnings) {
        prepareWinnings(winnings);
        // The amount returned by the win processor, not the raw sum, is credited to the balance
        // and reported in the result.
        long totalWin = SlotGame.winProcessor().addWin(getTotalWin(winnings));
        slotEngine.getBalance().add(totalWin);
        return totalWin;
    }

    protected void prepareWinnings(List<RoundWin> winnings) {
        for (RoundWin win : winnings) {
            long extraMultiplier = getWinMultiplier();
            if (win.getPayout().getType() == IPayout.Type.LINE_BET) {
                extraMultiplier *= slotEngine.getBet().getBetPerLine();
            } else {
                extraMultiplier *= slotEngine.getBet().getTotalBet();
            }
            if (win.getType() == RoundWin.Type.LINE) {
                // Line numbers start at 1, so line n reads payline index n - 1.
                extraMultiplier *= (long) SlotGame.config().getPaylines().get(win.getLineNumber() - 1).getMultiplier();
            }
            win.setWin(win.getPayout().getMultiplier() * extraMultiplier);
        }
    }

    protected long getTotalWin(List<RoundWin> winnings) {
        // Wins are summed as a double and then passed through MathUtils.round to get a whole
        // amount.
        double totalWin = 0;
        for (RoundWin win : winnings) {
            totalWin += win.getWin();
        }
        return MathUtils.round(totalWin);
    }

    protected int getWinMultiplier() {
        // The free-spin multiplier counts only while a free-spin mode exists and is active;
        // otherwise it is 1.
        return gameState.getFreeSpinsMode() != null && gameState.getFreeSpinsMode().isActive() ? gameState.getFreeSpinsMode().getMultiplier() : 1;
    }
}
