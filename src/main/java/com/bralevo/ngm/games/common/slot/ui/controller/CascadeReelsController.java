/*
 * Reels controller for cascading reels, where spins carry no stop positions: stop lists become all
 * zeros, setReelStops ignores its input, and stopReels just staggers each spinning reel's stop
 * with delays from the rotation config. blowUp groups winning slots by reel and passes each reel
 * its rows, nextWave advances every reel, and setSymbolProvider hands one iterator to all reels.
 * The casts require every reel to be a CascadeReel, and the end of a spin fires a ReelsStopEvent.
 */
package com.bralevo.ngm.games.common.slot.ui.controller;

import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.config.ReelsConfiguration;
import com.bralevo.ngm.games.common.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.CascadeReel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CascadeReelsController extends ReelsController {

    public CascadeReelsController(IBaseMainView mainView, SymbolAnimator symbolAnimator) {
        super(mainView, symbolAnimator);
    }

    @Override
    public void stopReels(List<Integer> stops) {
        // Reels are visited in getReelStopIndex order, and ext counts only spinning reels so they
        // take consecutive delays. Example: delays 200 and 300 give the two reels 200 and 500 as
        // their second stop argument; in RANDOM mode the total restarts, so they get 200 and 300.
        if (isReelsSpinning()) {
            int ext = 0, total = 0;
            for (int i = 0; i < reels.size(); i++) {
                int ind = getReelStopIndex(i);
                if (reels.get(ind).isSpinning()) {
                    ReelsRotationConfig rotationConfig = this.rotationConfig;
                    int delay = rotationConfig.getNextReelStopDelay(ext++);
                    if (SlotGame.config().getReelsConfig().getAnimationMode() == ReelsConfiguration.ReelsAnimationMode.RANDOM
                    ) {
                        total = 0;
                    }
                    total += delay;
                    reels.get(ind).stop(0, total, false);
                }

            }
        }
    }

    /**
     * Yields one 0 per reel, whatever stops are passed in; Arrays.asList gives a fixed-size list.
     */
    @Override
    protected List<Integer> adaptReelsStops(List<Integer> stops) {
        // no any stops
        Integer[] arr = new Integer[reels.size()];
        Arrays.fill(arr, 0);
        return Arrays.asList(arr);
    }

    @Override
    public void setReelStops(List<Integer> stops) {
        // no any stops
    }

    @Override
    protected void spinFinished() {
        fireEvent(new ReelsStopEvent());
    }

    @Override
    public int getFinishDelay() {
        return super.getFinishDelay();
    }

    public void setSymbolProvider(Iterator<Integer> symbolProvider) {
        for (AbstractReel reel: reels) {
            ((CascadeReel) reel).setSymbolProvider(symbolProvider);
        }
    }

    /**
     * Example: slots (0,2), (0,3) and (2,1) give reel 0 rows [2, 3] and reel 2 row [1]; reel 1
     * gets no call.
     */
    public void blowUp(List<Slot> winSlots) {
        List<Integer>[] toBlowSlots = new List[reels.size()];

        for (Slot slot: winSlots) {
            if (slot.getX() < 0 || slot.getX() >= toBlowSlots.length) { // skip slots outside the reels
                continue;
            }
            List<Integer> toBlowSlotsForReel = toBlowSlots[slot.getX()];
            if (toBlowSlotsForReel == null) {
                toBlowSlots[slot.getX()] = toBlowSlotsForReel = new ArrayList<>();
            }
            toBlowSlotsForReel.add(slot.getY());
        }

        for (int i = 0; i < toBlowSlots.length; i++) {
            if (toBlowSlots[i] != null) {
                ((CascadeReel) reels.get(i)).blowUp(toBlowSlots[i]);
            }
        }
    }

    public void nextWave() {
        for (AbstractReel reel: reels) {
            ((CascadeReel) reel).nextWave();
        }
    }
}
