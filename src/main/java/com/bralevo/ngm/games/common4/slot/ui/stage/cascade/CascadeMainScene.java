/*
 * Drives a cascading spin. prepareNextRound loads the server's reel sequences and stops the reels;
 * the reels-stop handler then copies the displayed symbols into the engine display and calculates
 * that wave's wins. The base scene ends on the first wave, while subclasses override
 * processNextWave(List) and call blowUp, which asks the cascade reels controller to remove slots
 * and start the next wave. The final wave adds feature wins and builds a new SpinResult. After the
 * controller's finish delay it runs the parent round preparation, credits the balance and reports
 * the reels stopped.
 */
package com.bralevo.ngm.games.common4.slot.ui.stage.cascade;

import com.bralevo.ngm.games.common4.slot.model.common.CascadeSpinResult;
import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.SpinResult;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.controller.CascadeReelsController;
import com.bralevo.ngm.games.common4.slot.ui.controller.ReelsController;
import com.bralevo.ngm.games.common4.slot.ui.stage.SlotMainScene;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.CascadeReel;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class CascadeMainScene<T extends IBaseMainView> extends SlotMainScene<T> {

    /**
     * Clears any symbol provider left from a previous round's single shared reel array before the
     * normal spin starts.
     */
    @Override
    protected boolean startSpin() {
        ((CascadeReelsController) ui.getReelsController()).setSymbolProvider(null);
        return super.startSpin();
    }

    @Override
    protected void prepareNextRound() {
        soundResolver.calcReelStopSounds(slotEngine.getDisplay(), anticipation);
        // The cast requires the spin result to be a CascadeSpinResult at this point.
        processReelsSet(((CascadeSpinResult) spinResult).getReelsSet());
        ui.getReelsController().stopReels(null);
    }

    /**
     * Expects either one list of symbol ids shared by all reels, fed through one iterator, or
     * exactly one list per reel. With 5 reels, a set of 5 lists gives reel i list i, while a set
     * of 3 lists only logs an error and changes nothing.
     */
    protected void processReelsSet(List<List<Integer>> reelsSet) {
        if (reelsSet == null || reelsSet.isEmpty()) {
            Logger.error("[CascadeMainScene] Invalid reels set received");
            return;
        }
        List<AbstractReel> reels = view().reels();
        if (reelsSet.size() == 1) {
            // server works in mode '1 array of reels for all'
            ((CascadeReelsController) ui.getReelsController()).setSymbolProvider(reelsSet.get(0).iterator());
            for (AbstractReel reel : reels) {
                reel.setSequence(new ArrayList<>());
            }
        } else if (reelsSet.size() == reels.size()) {
            // server works in mode 'each reel has its own array of reels'
            ((CascadeReelsController) ui.getReelsController()).setSymbolProvider(null);
            for (int i = 0; i < reels.size(); ++i) {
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
        // The engine display is rebuilt from what the reels show now, before wins are calculated.
        updateDisplay();
        List<RoundWin> winnings = slotEngine.calculate(false);
        processNextWave(winnings);
    }

    protected void processNextWave(List<RoundWin> winnings) {
        processFinalWave(winnings);
    }

    protected void processFinalWave(List<RoundWin> winnings) {
        // Feature wins are appended to the passed list with addAll, so the wave's winnings list is
        // modified in place.
        List<RoundWin> featureWinnings = slotEngine.calculate(true);
        winnings.addAll(featureWinnings);
        long totalWin = SlotGame.winProcessor().addWin(slotEngine.getTotalWin(winnings));

        this.spinResult = new SpinResult(slotEngine, totalWin, winnings);

        // processFinalWave() runs only after the controller's finish delay and uses the spinResult
        // stored just above.
        Project.runAfter(((CascadeReelsController) ui.getReelsController()).getFinishDelay(), new Runnable() {
            @Override
            public void run() {
                processFinalWave();
            }
        });
    }

    protected void processFinalWave() {
        // Calls the parent's prepareNextRound, not this class's override, so no reel set is
        // reloaded and the reels are not stopped again.
        super.prepareNextRound();
        slotEngine.getBalance().add(spinResult.getTotalWin());
        reelsStopped();
    }

    protected void blowUp(Collection<Slot> slots) {
        ((CascadeReelsController) ui.getReelsController()).blowUp(slots);
        nextWave();
    }

    protected void nextWave() {
        ((CascadeReelsController) ui.getReelsController()).nextWave();
    }

    /**
     * Rebuilds the engine display from the view reels in order, with one Reel per view reel
     * holding the symbol ids it currently displays. Every reel must be a CascadeReel holding
     * CascadeSymbol entries, or the casts throw ClassCastException.
     */
    protected void updateDisplay() {
        List<AbstractReel> reels = view().reels();
        List<Reel> reelsSet = new ArrayList<>();
        for (AbstractReel r : reels) {
            CascadeReel reel = (CascadeReel) r;
            int[] symbols = new int[reel.getDisplayedSymbols().size()];
            for (int i = 0; i < reel.getDisplayedSymbols().size(); ++i) {
                symbols[i] = ((CascadeReel.CascadeSymbol) reel.getDisplayedSymbols().get(i)).getSymbolId();
            }
            reelsSet.add(new Reel(symbols));
        }
        slotEngine.getDisplay().setReels(reelsSet);
    }

    protected Collection<Slot> getWinningSlots(List<RoundWin> winnings) {
        // A HashSet merges slots shared by several wins; the returned set is new, so subclasses
        // may remove from it.
        Collection<Slot> slots = new HashSet<>();
        for (RoundWin win : winnings) {
            slots.addAll(win.getWinningSlots());
        }
        return slots;
    }
}
