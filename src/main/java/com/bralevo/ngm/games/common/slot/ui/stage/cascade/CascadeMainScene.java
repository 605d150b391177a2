/*
 * A slot main scene for cascading reels. After the reels stop, the symbols on screen are read back
 * into the engine and wins are calculated, and each wave either blows up slots and continues or
 * finishes the round. startSpin disables the reels controller when a spin starts. prepareNextRound
 * loads the round's reels set and stops the reels, and the stop handler starts processNextWave.
 * The default processNextWave(winnings) finishes at once: it adds the feature wins, builds a new
 * SpinResult, and after the controller's finish delay runs the base round preparation, credits the
 * balance and re-enables the controller. Until then, the disabled flag marks a round in progress.
 */
package com.bralevo.ngm.games.common.slot.ui.stage.cascade;

import com.bralevo.ngm.games.common.slot.model.CascadeRoundProcessor;
import com.bralevo.ngm.games.common.slot.model.common.CascadeSpinResult;
import com.bralevo.ngm.games.common.slot.model.common.Reel;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.common.SpinResult;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.controller.CascadeReelsController;
import com.bralevo.ngm.games.common.slot.ui.controller.ReelsController;
import com.bralevo.ngm.games.common.slot.ui.stage.SlotMainScene;
import com.bralevo.ngm.games.common.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.CascadeReel;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class CascadeMainScene<T extends IBaseMainView> extends SlotMainScene<T> {

    @Override
    protected boolean startSpin() {
        ((CascadeReelsController) ui.getReelsController()).setSymbolProvider(null);
        boolean result = super.startSpin();
        // The controller is disabled only when the spin actually started; processFinalWave enables
        // it again.
        ui.getReelsController().setDisabled(result);
        return result;
    }

    @Override
    protected void prepareNextRound() {
        // The base prepareNextRound is not called here; it runs later in processFinalWave, once
        // all waves are done.
        soundResolver.calcReelStopSounds(slotEngine.getDisplay(), anticipation);
        processReelsSet(((CascadeSpinResult) spinResult).getReelsSet());
        ui.getReelsController().stopReels(null);
    }

    protected void processReelsSet(List<List<Integer>> reelsSet) {
        // A missing or empty set is logged and leaves the reels unchanged, so the reels still stop.
        if (reelsSet == null || reelsSet.isEmpty()) {
            Logger.error("[CascadeMainScene] Invalid reels set received");
            return;
        }
        List<AbstractReel> reels = view().reels();
        // One list becomes a single symbol stream shared by all reels, and each reel gets an empty
        // sequence. A list per reel is used when the counts match. Any other count is only logged.
        if (reelsSet.size() == 1) {
            ((CascadeReelsController) ui.getReelsController()).setSymbolProvider(reelsSet.get(0).iterator());
            for (AbstractReel reel : reels) {
                reel.setSequence(new ArrayList<Integer>());
            }
        } else if (reelsSet.size() == reels.size()) {
            ((CascadeReelsController) ui.getReelsController()).setSymbolProvider(null);
            for (int i = 0; i < reels.size(); i++) {
                reels.get(i).setSequence(reelsSet.get(i));
            }
        } else {
            Logger.error("[CascadeMainScene] Size of reels set is incorrect");
        }
    }


    @Override
    protected Handler<ReelsController.ReelsStopEvent> createReelsStopHandler() {
        return new Handler<ReelsController.ReelsStopEvent>() {
            @Override
            public void handle(ReelsController.ReelsStopEvent event) {
                processNextWave();
            }
        };
    }

    protected void processNextWave() {
        // The engine display is refreshed from the widgets first, so the wins match what is shown.
        updateDisplay();
        // The call with false gives this wave's winnings; the call with true in processFinalWave
        // gives those the code stores as feature winnings.
        List<RoundWin> winnings = slotEngine.calculate(false);
        ((CascadeRoundProcessor) roundProcessor).prepareWinnings(winnings);
        processNextWave(winnings);
    }

    protected void processNextWave(List<RoundWin> winnings) {
        // The default has no cascading and finishes immediately; subclasses override this to blow
        // up slots and continue.
        processFinalWave(winnings);
    }

    protected void processFinalWave(List<RoundWin> winnings) {
        List<RoundWin> featureWinnings = slotEngine.calculate(true);
        ((CascadeRoundProcessor) roundProcessor).prepareWinnings(featureWinnings);
        // The caller's list is changed in place and now includes the feature wins.
        winnings.addAll(featureWinnings);
        spinResult = new SpinResult(slotEngine, 0, winnings);

        long totalWin = SlotGame.winProcessor().addWin(((CascadeRoundProcessor) roundProcessor).getTotalWin(winnings));
        ((SpinResult) spinResult).setTotalWin(totalWin);
        // Finish the round once the reels controller's finish delay has passed
        Project.runAfter(((CascadeReelsController) ui.getReelsController()).getFinishDelay(), new Runnable() {
            @Override
            public void run() {
                processFinalWave();
            }
        });
    }

    protected void processFinalWave() {
        super.prepareNextRound();
        slotEngine.getBalance().add(spinResult.getTotalWin());
        reelsStopped();
        ui.getReelsController().setDisabled(false);

    }

    protected void blowUp(List<Slot> slots) {
        ((CascadeReelsController) ui.getReelsController()).blowUp(slots);
        // Every blow-up starts the next wave straight away, which is the hook subclasses override
        // to capture board state.
        nextWave();
    }

    protected void nextWave() {
        ((CascadeReelsController) ui.getReelsController()).nextWave();
    }

    protected void updateDisplay() {
        List<AbstractReel> reels = view().reels();
        List<Reel> reelsSet = new ArrayList<Reel>();
        for (AbstractReel r : reels) {
            // Each reel must be a CascadeReel, or this cast fails. Each reel's displayed symbol
            // ids, in order, become one engine Reel.
            CascadeReel reel = (CascadeReel) r;
            int[] symbols = new int[reel.getDisplayedSymbols().size()];
            for (int i = 0; i < reel.getDisplayedSymbols().size(); i++) {
                symbols[i] = reel.getDisplayedSymbols().get(i).getSymbolId();
            }
            reelsSet.add(new Reel(symbols));
        }
        slotEngine.getDisplay().setReels(reelsSet);
    }

    protected List<Slot> getWinningSlots(List<RoundWin> winnings) {
        List<Slot> slots = new ArrayList<Slot>();
        for (RoundWin win : winnings) {
            for (Slot slot : win.getWinningSlots()) {
                // A slot shared by several wins is listed once, as judged by Slot's equals, in the
                // order it was first seen.
                if (!slots.contains(slot)) {
                    slots.add(slot);
                }
            }
        }
        return slots;
    }

    @Override
    protected void autoplayStopped() {
        // While a round is in progress the controller is disabled, so stopping autoplay is not
        // passed on.
        if (!ui.getReelsController().isDisabled()) {
            super.autoplayStopped();
        }
    }

    @Override
    protected void cancelSpin() {
        super.cancelSpin();
        // After a cancel, the controller stays disabled when the game state is before a feature.
        ui.getReelsController().setDisabled(gameState.isBeforeFeature());
    }
}
