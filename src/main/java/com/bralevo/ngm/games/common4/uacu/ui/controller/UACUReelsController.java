/*
 * Stops the reels with anticipation handling: a forced stop quick-stops the reels up to the next
 * anticipated reel and lets the rest stop normally with delays. The controller is disabled for a
 * configured timeout around anticipations. Anticipations are per-symbol boolean arrays over reel
 * indices, and skipAnticipation clears a symbol's whole array. When the configuration syncs reel
 * stops with anticipation, checkStopAnimations stops a symbol's animation once its anticipation
 * can no longer continue, after both normal stops (playStopAnimation) and quick stops (through a
 * ReelQuickStopEvent handler).
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.utils.DisposableWidgetHandler;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.controller.ReelsController;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.ReelQuickStopEvent;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.ReelWidget;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUConfiguration;
import com.bralevo.ngm.games.common4.uacu.ui.animation.UACUSymbolAnimator;
import com.bralevo.ngm.uicore.project.Project;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class UACUReelsController extends ReelsController {

    public UACUReelsController(IBaseMainView view, SymbolAnimator symbolAnimator) {
        super(view, symbolAnimator);
    }

    @Override
    public void forceStopReels(List<Integer> reelStops) {
        if (isReelsSpinning()) {
            if (anticipation.isAvailable()) {
                int i, spinning, animated;
                // Walks the reels in stop order while they are already stopped, clearing every
                // anticipation that includes an unlocked stopped reel, and breaks at the first
                // reel still spinning.
                for (i = 0, animated = 0; i < reels.size(); i++) {
                    int index = getReelStopIndex(i);
                    if (!reels.get(index).isSpinning()) {
                        if (!lockedReels.contains(index)) {
                            for (Map.Entry<Integer, boolean[]> entry : anticipation.getAnticipations().entrySet()) {
                                if (entry.getValue() != null && entry.getValue()[index]) {
                                    skipAnticipation(entry.getKey());
                                }
                            }
                            animated++;
                        }
                    } else {
                        break;
                    }
                }
                // spinning is the stop-order position of the first spinning reel, or reels.size()
                // when none is spinning.
                spinning = i;
                // find the first reel after the spinning one that has an anticipation
                search:
                for (; i < reels.size(); i++) {
                    int index = getReelStopIndex(i);
                    if (!lockedReels.contains(index)) {
                        for (Map.Entry<Integer, boolean[]> entry : anticipation.getAnticipations().entrySet()) {
                            if (entry.getValue() != null && entry.getValue()[index]) {
                                // The first spinning reel's own anticipations are cleared; a flag
                                // on any later unlocked reel ends the search with i at that reel.
                                // Cleared arrays are all false, so symbols already skipped cannot
                                // end it.
                                if (i > spinning) {
                                    break search;
                                } else {
                                    skipAnticipation(entry.getKey());
                                }
                            }
                        }
                        animated++;
                    }
                }
                // No later anticipated reel remains, so every reel stops at once.
                if (i == reels.size()) {
                    _forceStopReels(reelStops);
                } else {
                    disableTemporarily();
                    List<Integer> stops = adaptReelsStops(reelStops);
                    int delay = 0;
                    for (int j = spinning; j < reels.size(); j++) {
                        int index = getReelStopIndex(j);
                        if (!lockedReels.contains(index)) {
                            // Unlocked reels from the first spinning one up to the anticipated
                            // reel quick-stop; from the anticipated reel on, each stops normally.
                            if (j < i) {
                                super.processAnticipation(index);
                                attachQuickStopHandler(index);
                                reels.get(index).quickStop(stops.get(index));

                            } else {
                                // Delays add up: with an anticipation time of 2000 and a next-reel
                                // delay of 300, the anticipated reel gets 2000 and a following
                                // reel without anticipation gets 2300.
                                delay += anticipation.isReelHasAnticipation(index) ? rotationConfig.getAnticipationTime() : rotationConfig.getNextReelStopDelay(animated);
                                reels.get(index).stop(stops.get(index), delay, anticipation.isReelHasAnticipation(index));
                            }
                            animated++;
                        }
                    }
                }

            } else {
                _forceStopReels(reelStops);
            }
        }
    }

    public void _forceStopReels(List<Integer> reelStops) {
        stopAnticipation();
        List<Integer> stops = adaptReelsStops(reelStops);
        // Every reel, locked ones included, is quick-stopped with its adapted stop.
        for (int i = 0; i < reels.size(); i++) {
            reels.get(i).quickStop(stops.get(i));
        }
        // Pending reel sounds are cancelled and removed until the list is empty.
        while (!reelSounds.isEmpty()) {
            reelSounds.remove(0).cancel();
        }
    }

    protected void skipAnticipation(Integer symbolId) {
        // Clearing the whole array leaves the symbol anticipated on no reel at all.
        Arrays.fill(anticipation.getAnticipations().get(symbolId), false);
        if (GameContext.config(UACUConfiguration.class).isSyncReelStopWithAnticipation()) {
            symbolAnimator.stop(symbolId);
        }
    }

    @Override
    protected void processAnticipation(int reelIndex) {
        super.processAnticipation(reelIndex);
        if (!GameContext.regulations().isSpinStopDisabled() &&
                anticipation.isAnticipationStarted(reelIndex, lockedReels)) {
            // i is the reel's position in the anticipation sequence order.
            int i = anticipation.getReelSeqIndex(reelIndex);
            if (i > 0) {
                for (boolean[] anticipations : anticipation.getAnticipations().values()) {
                    int j;
                    // Searches from position i back to 0 for an unlocked reel flagged for this
                    // symbol; a single symbol without such a reel is enough to disable the
                    // controller, once.
                    for (j = i; j >= 0; j--) {
                        int index = anticipation.getReelIndex(j);
                        if (!lockedReels.contains(index) && anticipations[index]) {
                            break;
                        }
                    }
                    if (j < 0) {
                        disableTemporarily();
                        break;
                    }
                }
            } else {
                // An anticipation starting at the first reel in the sequence always disables the
                // controller temporarily.
                disableTemporarily();
            }
        }
    }

    @Override
    protected void stopAnticipation() {
        super.stopAnticipation();
        if (GameContext.config(UACUConfiguration.class).isSyncReelStopWithAnticipation()) {
            symbolAnimator.stop();
        }
    }

    protected void attachQuickStopHandler(int reelIndex) {
        if (reels.get(reelIndex) instanceof ReelWidget) {
            ReelWidget reel = (ReelWidget) reels.get(reelIndex);
            // Only spinning ReelWidgets that are not in END_TILT get the handler.
            if (reel.isSpinning() && reel.getState() != ReelWidget.State.END_TILT) {
                new DisposableWidgetHandler<ReelQuickStopEvent>(reel, ReelQuickStopEvent.class) {
                    @Override
                    public void handle(ReelQuickStopEvent event) {
                        playQuickStopAnimation(reelIndex);
                    }
                };
            }
        }

    }

    @Override
    protected void playStopAnimation(int reelIndex) {
        super.playStopAnimation(reelIndex);
        checkStopAnimations(reelIndex);
    }

    protected void playQuickStopAnimation(int reelIndex) {
        if (symbolAnimator instanceof UACUSymbolAnimator) {
            ((UACUSymbolAnimator) symbolAnimator).animateSymbolsOnQuickStop(reelIndex);
        }
        checkStopAnimations(reelIndex);
    }

    protected void checkStopAnimations(int reelIndex) {
        if (GameContext.config(UACUConfiguration.class).isSyncReelStopWithAnticipation()) {
            // Number of reels stopped so far in sequence order, e.g. a reel at sequence index 2
            // gives 3.
            int stoppedReelsCount = SlotGame.anticipation().getReelSeqIndex(reelIndex) + 1;
            for (Map.Entry<Integer, boolean[]> entry : SlotGame.anticipation().getAnticipations().entrySet()) {
                boolean[] anticipations = entry.getValue();
                int i = 0;

                while (i < stoppedReelsCount) {
                    int index = SlotGame.anticipation().getReelIndex(i);
                    // A symbol's animation stops only if the symbol is flagged on a stopped reel
                    // and on none of the remaining ones: with 5 reels and 3 stopped, a flag at
                    // position 1 and none at 3 or 4 stops it, while a flag at 4 keeps it running.
                    if (anticipations[index]) {
                        int j = stoppedReelsCount;
                        while (j < SlotGame.anticipation().getReelsCount()) {
                            index = SlotGame.anticipation().getReelIndex(j);
                            if (anticipations[index]) {
                                break;
                            }
                            j++;
                        }
                        if (j == SlotGame.anticipation().getReelsCount()) {
                            symbolAnimator.stop(entry.getKey());
                        }
                        break;
                    }
                    i++;
                }
            }
        }
    }

    @Override
    protected void spinFinished() {
        super.spinFinished();
        symbolAnimator.reelsStopped();
    }

    protected void disableTemporarily() {
        // A delayed task re-enables the controller after the configured anticipation timeout; each
        // call schedules its own re-enable.
        setDisabled(true);
        Project.runAfter(GameContext.config(UACUConfiguration.class).getAnticipationTimeout(), new Runnable() {
            @Override
            public void run() {
                setDisabled(false);
            }
        });
    }
}
