/*
 * Drives cascade-style reels. Spinning reels are stopped with staggered delays, and the stop
 * positions passed in are ignored: every position becomes 0, and each CascadeReel draws its
 * symbols from an iterator handed to all reels by setSymbolProvider. Winning slots are grouped by
 * column and passed to the matching reels through blowUp, and nextWave is then forwarded to every
 * reel. Finishing a spin fires a ReelsStopEvent.
 */
package com.bralevo.ngm.games.common4.slot.ui.controller;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsConfiguration;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.CascadeReel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CascadeReelsController extends ReelsController {

    public CascadeReelsController(IBaseMainView view, SymbolAnimator symbolAnimator) {
        super(view, symbolAnimator);
    }

    @Override
    public void stopReels(List<Integer> reelsStops) {
        if (isReelsSpinning()) {
            // Delays accumulate in stop order: stopDelay starts at the first reel duration and
            // each spinning reel adds its own next-stop delay. For example, a duration of 1000
            // with delays of 200 and 200 stops two reels at 1200 and 1400. In RANDOM mode
            // stopDelay is reset to 0 first, so each reel waits only its own delay.
            int stopDelay = rotationConfig.getFirstReelDuration();
            int animatedIndex = 0;
            for (int i = 0; i < reels.size(); i++) {
                int reelIdx = getReelStopIndex(i);
                if (reels.get(reelIdx).isSpinning()) {
                    // animatedIndex counts only reels that are still spinning, so a reel that has
                    // already stopped does not use up a delay slot.
                    int delay = rotationConfig.getNextReelStopDelay(animatedIndex++);
                    if(SlotGame.config().getReelsConfig().getAnimationMode() == ReelsConfiguration.ReelsAnimationMode.RANDOM) {
                        stopDelay = 0;
                    }
                    stopDelay += delay;
                    reels.get(reelIdx).stop(0, stopDelay, false);
                }
            }
        }
    }

    @Override
    protected List<Integer> adaptReelsStops(List<Integer> reelsStops) {
        // Gives one zero per reel, whatever stops were received; with 5 reels the result is [0, 0,
        // 0, 0, 0].
        Integer[] newStops = new Integer[reels.size()];
        Arrays.fill(newStops, 0);
        return Arrays.asList(newStops);
    }

    /**
     * Does nothing, so stop positions are never applied to cascade reels.
     */
    @Override
    public void setReelStops(List<Integer> reelsStops) {

    }

    @Override
    protected void spinFinished() {
        fireEvent(new ReelsStopEvent());
    }

    @Override
    public int getFinishDelay() {
        return super.getFinishDelay();
    }

    /**
     * The same iterator goes to every reel, so all reels draw from one shared sequence; each reel
     * is cast to CascadeReel.
     */
    public void setSymbolProvider(Iterator<Integer> iterator) {
        for (AbstractReel reel : reels) {
            ((CascadeReel) reel).setSymbolProvider(iterator);
        }
    }

    public void blowUp(Collection<Slot> symbols) {
        // Groups winning rows by column: the index is the slot's x and the list holds its y
        // values. Slots with x outside the reel count are dropped. For example, (1,0), (1,2) and
        // (3,1) give [0, 2] at index 1 and [1] at index 3.
        @SuppressWarnings("unchecked")
        List<Integer>[] winningIndexes = new List[reels.size()];
        for (Slot slot : symbols) {
            if (slot.getX() >= 0 && slot.getX() < winningIndexes.length) {
                List<Integer> pos = winningIndexes[slot.getX()];
                if (pos == null) {
                    pos = new ArrayList<>();
                    winningIndexes[slot.getX()] = pos;
                }
                pos.add(slot.getY());
            }
        }
        // Only columns that have at least one winning slot receive blowUp; null entries are
        // skipped.
        for (int i = 0; i < winningIndexes.length; i++) {
            if (winningIndexes[i] != null) {
                ((CascadeReel) reels.get(i)).blowUp(winningIndexes[i]);
            }
        }

    }

    public void nextWave() {
        for (AbstractReel reel : reels) {
            ((CascadeReel) reel).nextWave();
        }
    }

}
