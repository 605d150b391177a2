/*
 * Runs one slot round. It clears the previous win unless a single-game feature is active, and
 * debits the bet through the platform when the current feature is not free, before it spins. A
 * spin sends at most one queued cheat, asks the subclass for reel stops, and turns them into a
 * result on the engine. If fetching fails, a debited bet is added back to the local balance before
 * the caller's callback fails. Subclasses supply sendCheatRequest and fetchReelStops.
 */
package com.bralevo.ngm.games.common4.slot.model;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.SpinResult;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsSpinFeature;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngine;
import com.bralevo.ngm.games.common4.slot.model.state.GameState;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.SlotMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractRoundProcessor implements IRoundProcessor {

    /**
     * Both references are taken from SlotGame when the processor is constructed, not on each
     * round.
     */
    protected SlotEngine slotEngine = SlotGame.engine();
    protected GameState gameState = SlotGame.state();

    /**
     * Optional; when null, processReelStops skips the handler and only the display is updated.
     */
    protected Handler<List<Integer>> reelStopsHandler;

    /**
     * Queue of cheats consumed oldest first, one per spin.
     */
    protected List <String> cheats = new LinkedList<>();

    @Override
    public void addCheat(List<String> reelStops) {
        cheats.addAll(reelStops);
    }

    @Override
    public void playRound(final Callback<ISpinResult> spinCallback) {

        // Assumes the current mode is a SlotMode; the cast fails otherwise.
        SlotMode mode = (SlotMode) gameState.getCurrentMode();

        // The win is kept only inside a reels-spin feature flagged as single-game; otherwise it is
        // cleared, and in FOR_FUN mode the demo max win is also set as the cap.
        if (!(mode instanceof ReelsSpinFeatureMode) || !((ReelsSpinFeatureMode)mode).getFeature().isSingleGameFeatue()) {
            // clear previous win
            SlotGame.winProcessor().clearWin();
            if(GameContext.user().getGameMode() == GameMode.FOR_FUN) {
            	SlotGame.winProcessor().setMaxWin(GameContext.config().getDemoMaxWin());
            }
        }

        // Free features skip the platform debit and spin directly.
        if (isNeedToChangeBalance()) {
            // The platform is asked to take the negative bet; on success the local balance is
            // reduced and the spin starts, on refusal the round fails without spinning.
            GameContext.cp().changeBalance(-getBet(), new Handler<Boolean>() {
                @Override
                public void handle(Boolean success) {
                    if (success) {
                        // bet has been paid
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
    	// A cheat, if queued, is sent before the reel stops are requested.
    	if (!cheats.isEmpty()) {
    		sendCheatRequest(cheats.remove(0));
    	}
        fetchReelStops(new Callback<List<?>>() {
            @Override
            public void onSuccess(List<?> result) {
                spinCallback.onSuccess(createSpinResult(result));
            }

            @Override
            public void onFailure(Throwable cause) {
                // returnBet credits the bet only for paid rounds, undoing the local debit made
                // after a successful platform charge.
                returnBet();
                spinCallback.onFailure(cause);
            }
        });
    }

    /**
     * A round costs money unless the current mode's feature, cast to ReelsSpinFeature, is free.
     */
    protected boolean isNeedToChangeBalance() {
        return !((ReelsSpinFeature)((SlotMode)gameState.getCurrentMode()).getFeature()).isFree();
    }

    /**
     * An error counts as fatal only for a free feature that also auto-spins.
     */
    protected boolean isFatalError() {
        return !isNeedToChangeBalance()
                && ((ReelsSpinFeature)((SlotMode)gameState.getCurrentMode()).getFeature()).isAutoSpin();
    }

    protected long getBet() {
        return slotEngine.getBet().getTotalBet();
    }

    /**
     * Changes the local balance and fires UpdateBalanceEvent so views refresh; the platform charge
     * happens separately in playRound.
     */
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

    protected abstract void sendCheatRequest(String cheat);

    protected abstract void fetchReelStops(final Callback<List<?>> callback);

    /**
     * Free rounds can always play; paid rounds depend on the engine's balance check.
     */
    @Override
    public boolean isCanPlay() {
        return !isNeedToChangeBalance() || slotEngine.checkBalance();
    }

    @Override
    public void setReelStopsHandler(Handler<List<Integer>> handler) {
        this.reelStopsHandler = handler;
    }

    /**
     * Order matters: the handler sees the raw stops, the display then takes them and its freezing
     * symbols, and wins are calculated from that updated display.
     */
    protected ISpinResult createSpinResult(List<?> reelStops) {
        processReelStops(reelStops);
        updateDisplay(reelStops);
        List<RoundWin> winnings = slotEngine.calculate();
        long totalWin = slotEngine.applyWinnings(winnings);
        return new SpinResult(slotEngine, totalWin, winnings);
    }

    protected void processReelStops(List<?> reelStops) {
        // The unchecked cast assumes every element is an Integer.
        if (reelStopsHandler != null) {
            reelStopsHandler.handle((List<Integer>)reelStops);
        }
    }

    protected void updateDisplay(List<?> reelStops) {
        // Freezing symbols are applied after the update so they override the freshly placed
        // symbols.
        slotEngine.getDisplay().update((List<Integer>)reelStops);
        slotEngine.getDisplay().applyFreezingSymbols();
    }
}
