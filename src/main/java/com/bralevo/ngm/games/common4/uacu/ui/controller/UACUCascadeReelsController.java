/*
 * Cascade reels controller that adds configurable start, stop and fall orders, plays a fall sound
 * on each symbol bump, and runs anticipation from a sequence during refill waves. The rotation
 * config must be a UACUCascadeReelsRotationConfig, and setConfig copies its start and stop orders.
 * nextWave gives each reel that shows fewer symbols than it has visible slots a cumulative fall
 * delay. When an anticipation object is set and available, nextWave also builds antcpSeq so that
 * anticipation starts, highlights the chosen reels for their delay and stops in step with the
 * falls.
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.controller.CascadeReelsController;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.CascadeReel;
import com.bralevo.ngm.games.common4.uacu.audio.UACUSounds;
import com.bralevo.ngm.games.common4.uacu.model.ICascadeAnticipation;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUCascadeReelsRotationConfig;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUConfiguration;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.UACUCascadeReel;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public class UACUCascadeReelsController extends CascadeReelsController {

    private ICascadeAnticipation cascadeAnticipation;
    /**
     * One reused instance: each anticipated wave clears and refills it, and stopAnticipation stops
     * it.
     */
    private Animation.Sequence antcpSeq = new Animation.Sequence();

    public UACUCascadeReelsController(IBaseMainView view, SymbolAnimator symbolAnimator) {
        super(view, symbolAnimator);
    }

    @Override
    public void setConfig(ReelsRotationConfig cfg) {
        super.setConfig(cfg);
        updateOrder();
    }

    @Override
    protected void configure() {
        super.configure();
        // Each handler captures its own reel index, so symbolBump gets the reel the bump came from
        // along with its position; here it only plays the fall sound.
        for (int i = 0; i < reels.size(); i++) {
            final int reelIndex = i;
            reels.get(i)
                    .addEventHandler(CascadeReel.SymbolBumpEvent.class, new Handler<CascadeReel.SymbolBumpEvent>() {
                        @Override
                        public void handle(CascadeReel.SymbolBumpEvent event) {
                            symbolBump(reelIndex, event.getPosition());
                        }
                    });
        }
    }

    protected void symbolBump(int reelIndex, int position) {
        UACUSounds.SYMBOL_FALL.play();
    }

    private void updateOrder() {
        reelsStartOrder = ((UACUCascadeReelsRotationConfig) rotationConfig).getStartOrder();
        reelsStopOrder = ((UACUCascadeReelsRotationConfig) rotationConfig).getStopOrder();
    }

    @Override
    public void nextWave() {
        UACUCascadeReelsRotationConfig cfg = (UACUCascadeReelsRotationConfig) rotationConfig;

        final boolean anticipation = cascadeAnticipation != null && cascadeAnticipation.isAvailable();
        // stopDelay starts at the next-wave delay and grows by each refilling reel's delay, so
        // reels fall one after another in fall order.
        int stopDelay = cfg.getNextWaveDelay();
        List<Integer> fallOrder = anticipation ? cfg.getAntcpFallOrder() : cfg.getFallOrder();
        if (anticipation) {
            antcpSeq.clear();
            antcpSeq.addDelay(stopDelay);
            antcpSeq.addAction(new Runnable() {
                @Override
                public void run() {
                    cascadeAnticipation.startAnticipation();
                    disableTemporarily();
                }
            });
        }
        // animIndex counts only reels that need refilling and is incremented before use, so the
        // first one asks for delay 1. For example, with next-wave delay 100, delays 50 and 80, and
        // only reels 2 and 4 short, reel 2 falls at 150 and reel 4 at 230.
        for (int i = 0, animIndex = 0; i < reels.size(); i++) {
            // A null fall order means plain index order; otherwise the i-th entry names the reel.
            int index = fallOrder != null ? fallOrder.get(i) : i;

            UACUCascadeReel reel = (UACUCascadeReel) reels.get(index);
            if (reel.getDisplayedSymbols().size() < reel.getVisibleCount()) {

                animIndex++;
                final int nextDelay = anticipation
                        ? cfg.getAntcpNextReelStopDelay(animIndex)
                        : cfg.getNextReelStopDelay(animIndex);
                stopDelay += nextDelay;

                if (anticipation) {
                    // Anticipated reels get start, delay and stop steps covering their own delay;
                    // other reels add only the delay, keeping the sequence in step with the fall
                    // timing.
                    if (cascadeAnticipation.getReelsAnticipation()[index]) {
                        final int reelToAnimate = index;
                        antcpSeq.addAction(new Runnable() {
                            @Override
                            public void run() {
                                cascadeAnticipation.startAnticipation(reelToAnimate);
                            }
                        });
                        antcpSeq.addDelay(nextDelay);
                        antcpSeq.addAction(new Runnable() {
                            @Override
                            public void run() {
                                cascadeAnticipation.stopAnticipation(reelToAnimate);
                            }
                        });
                    } else {
                        antcpSeq.addDelay(nextDelay);
                    }
                }

                reel.nextWave(stopDelay);
            }
        }
        if (anticipation) {
            antcpSeq.addAction(new Runnable() {
                @Override
                public void run() {
                    cascadeAnticipation.stopAnticipation();
                }
            });

            antcpSeq.start();
        }
        // Set from the regulations even when anticipation is scheduled; the sequence's first
        // action then disables stop input for the anticipation timeout.
        setDisabled(GameContext.regulations().isSpinStopDisabled());
    }

    @Override
    protected void processAnticipation(int reelIndex) {
        //anticipation is driven by the sequence built in nextWave
    }

    @Override
    protected void stopAnticipation() {
        // With no anticipation object, nothing was scheduled, so the sequence is left alone.
        if (cascadeAnticipation != null) {
            cascadeAnticipation.stopAnticipation();
            antcpSeq.stop();
        }
    }

    protected void disableTemporarily() {
        setDisabled(true);
        // After the configured timeout, the disabled state returns to the regulations' value, not
        // to any earlier state.
        Project.runAfter(
                GameContext.config(UACUConfiguration.class).getAnticipationTimeout(),
                new Runnable() {
                    @Override
                    public void run() {
                        setDisabled(GameContext.regulations().isSpinStopDisabled());
                    }
                });
    }

    public ICascadeAnticipation getCascadeAnticipation() {
        return cascadeAnticipation;
    }

    public void setCascadeAnticipation(ICascadeAnticipation cascadeAnticipation) {
        this.cascadeAnticipation = cascadeAnticipation;
    }

}
