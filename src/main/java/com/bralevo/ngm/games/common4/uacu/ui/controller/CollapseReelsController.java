/*
 * Reels controller that drives two reel sets: the cascade reels of its superclass and a separate
 * set of regular reels run by an inner ReelsController. enableReels picks which set is visible,
 * and isReelsSpinning and spinFinished follow that state. Spins start on both sets and reset the
 * view to the regular reels. Stops ignore the given stop list and send the regular reels stops
 * computed from sequence length and stop line.
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller;

import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.controller.ReelsController;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common4.uacu.ui.view.UAUIView;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class CollapseReelsController extends UACUCascadeReelsController {

    /**
     * Reset to REGULAR on every spin start; enableReels is the only place it changes.
     */
    private ReelsState reelsState = ReelsState.REGULAR;
    private List<AbstractReel> regularReels;
    private ReelsController regularReelsController;

    public CollapseReelsController(IBaseMainView view, SymbolAnimator symbolAnimator) {
        super(view, symbolAnimator);
        this.regularReels = ((UAUIView) view).regularReels();
        // The inner controller runs the regular reel widgets taken from UAUIView, so the view
        // passed in must be a UAUIView.
        this.regularReelsController = new ReelsController(view, symbolAnimator, regularReels);
        enableReels(ReelsState.REGULAR);
    }

    @Override
    public void startReels(ReelsRotationConfig cfg) {
        super.startReels(cfg);
        regularReelsController.startReels(cfg);
        enableReels(ReelsState.REGULAR);
    }

    @Override
    public void stopReels(List<Integer> reelStops) {
        // Cascade reels are stopped in the order getReelStopIndex gives, then the regular reels
        // get stops from generateRegularStops.
        if (isReelsSpinning()) {
            for (int i = 0; i < reels.size(); i++) {
                int index = getReelStopIndex(i);
                reels.get(index)
                        .stop(0, 0, false);
            }
            regularReelsController.stopReels(generateRegularStops());
        }
    }

    @Override
    public void forceStopReels(List<Integer> reelStops) {
        regularReelsController.forceStopReels(generateRegularStops());
    }

    @Override
    protected void spinFinished() {
        // In REGULAR state the cascade controller's finish is not passed on.
        if (reelsState == ReelsState.COLLAPSE) {
            super.spinFinished();
        }

    }

    @Override
    public void setupReelsSequence(List<Reel> reelsData) {
        super.setupReelsSequence(reelsData);
        regularReelsController.setupReelsSequence(reelsData);
    }

    @Override
    public void setupFakeReelsSequence(List<Reel> reelsData) {
        super.setupFakeReelsSequence(reelsData);
        regularReelsController.setupFakeReelsSequence(reelsData);
    }

    @Override
    public <T extends Event> HandlerRegistration addEventHandler(Class<T> eventType, Handler<T> handler) {
        // ReelsInteractionEvent handlers go only on the regular controller, so one interaction is
        // not reported twice; every other handler is registered on both, and the returned
        // registration removes whichever were added.
        HandlerRegistration cascadeReg = eventType == ReelsController.ReelsInteractionEvent.class ? null : super.addEventHandler(eventType, handler);
        HandlerRegistration regularReg = regularReelsController.addEventHandler(eventType, handler);

        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                regularReg.removeHandler();
                if (cascadeReg != null) {
                    cascadeReg.removeHandler();
                }
            }
        };
    }

    @Override
    public boolean isReelsSpinning() {
        return reelsState == ReelsState.REGULAR ? regularReelsController.isReelsSpinning() : super.isReelsSpinning();
    }

    public void enableReels(ReelsState reelsState) {
        this.reelsState = reelsState;
        Widgets.setVisible(reelsState == ReelsState.REGULAR, regularReels);
        Widgets.setVisible(reelsState == ReelsState.COLLAPSE, reels);
    }

    /**
     * The first height entries of each cascade sequence are written backwards into the regular
     * one: with height 3, cascade [a,b,c] becomes regular [c,b,a] at 0..2, shown by setting index
     * 0.
     */
    public void syncRegularWithCollapseReels() {
        int height = SlotGame.engine().getDisplay().getHeight();
        for (int i = 0; i < regularReels.size(); i++) {
            List<Integer> collapseSequence = reels.get(i)
                    .getSequence();
            List<Integer> regularSequence = regularReels.get(i)
                    .getSequence();
            for (int j = 0; j < height; j++) {
                regularSequence.set(height - j - 1, collapseSequence.get(j));
            }
            regularReels.get(i)
                    .setIndex(0);
        }
    }

    public ReelsController getRegularReelsController() {
        return regularReelsController;
    }

    private List<Integer> generateRegularStops() {
        ArrayList<Integer> stops = new ArrayList<>();
        for (AbstractReel regularReel : regularReels) {
            stops.add(regularReel.getSequence()
                    .size() - SlotGame.config()
                    .getReelStopLine() - 1);
        }
        return stops;
    }

    public enum ReelsState {
        REGULAR,
        COLLAPSE
    }
}
