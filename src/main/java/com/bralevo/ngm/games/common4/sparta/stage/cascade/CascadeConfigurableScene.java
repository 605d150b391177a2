/*
 * Runs cascade waves in which, after each wave's wins are found, configured rules pick the slots
 * that explode. processNextWave calculates wins with the cumulative spin mode briefly off the mode
 * stack, builds the spin result, and prepareWin fills explSlots and pushes or removes a WavesMode.
 * When slots explode, a max-win check runs, then the win animation, and at its end the win panel's
 * deferred spin calls blowUp; with nothing to explode, base cascade handling continues. explSlots
 * is shared state, so prepareWin must set it before processNextWave(winnings), prepareWinAnimation
 * and winAnimationFinished read it.
 */
package com.bralevo.ngm.games.common4.sparta.stage.cascade;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.SpinResult;
import com.bralevo.ngm.games.common4.slot.model.config.Feature;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinMode;
import com.bralevo.ngm.games.common4.slot.model.state.SlotMode;
import com.bralevo.ngm.games.common4.slot.model.state.WavesMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.controller.CascadeReelsController;
import com.bralevo.ngm.games.common4.slot.ui.stage.cascade.CascadeMainScene;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.sparta.config.SpartaConfig;
import com.bralevo.ngm.games.common4.sparta.config.SpartaConfig.ExplosionRule;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Handler;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class CascadeConfigurableScene<T extends IBaseMainView> extends CascadeMainScene<T> {

    /**
     * Name given to the WavesMode that createSpinMode builds.
     */
    public static final String SPIN_MODE = "cumulative-spin";

    protected ReelsSpinMode spinMode;
    /**
     * Starts as an empty list so the isEmpty checks hold before the first wave; prepareWin
     * replaces it with a HashSet.
     */
    protected Collection<Slot> explSlots = Collections.emptyList();

    @Override
    protected void processNextWave() {
        updateDisplay();

        // Wins are calculated with the cumulative mode off the stack, and it is pushed back on top
        // afterwards; both calls do nothing while spinMode is null.
        removeGameMode(spinMode);
        List<RoundWin> winnings = slotEngine.calculate();
        addGameMode(spinMode);

        // spinResult must exist before prepareWin, which reads its wins and total.
        spinResult = createSpinResult(winnings);
        prepareWin();
        processNextWave(winnings);
    }

    protected ISpinResult createSpinResult(List<RoundWin> winnings) {
        return new SpinResult(slotEngine, slotEngine.applyWinnings(winnings), winnings);
    }

    protected void prepareWin() {
        // No slots to explode removes the spin mode; any slots create it or update the existing
        // one.
        explSlots = getSlotsToExplode(spinResult.getRoundWins());
        if (explSlots.isEmpty()) {
            restoreSpinMode();
        } else {
            prepareSpinMode();
        }
        updateWinValue(spinResult.getTotalWin());
        ui.setSpinResult(spinResult);
        ui.getWinPanel().setLastSpinResult(spinResult);
        prepareWinAnimation();
    }

    @Override
    protected void processNextWave(final List<RoundWin> winnings) {
        if (explSlots.isEmpty()) {
            super.processNextWave(winnings);
        } else {
            // With explosions pending, a max-win check decides first; on true the explosions are
            // dropped, the mode is removed, autoplay stops if running and base wave processing
            // takes over. The win animation starts in either case.
            SlotGame.winProcessor().processMaxWin(new Handler<Boolean>() {
                @Override
                public void handle(Boolean event) {
                    if (event) {
                        explSlots = Collections.emptyList();
                        restoreSpinMode();
                        if (gameState.getAutoPlayMode() != null) {
                            stopAutoPlay(false);
                        }
                        CascadeConfigurableScene.super.processNextWave(winnings);
                    }
                    animateWin();
                }
            });
        }
    }

    @Override
    protected void prepareWinAnimation() {
        winAnimator.prepare(spinResult);
        // Feature animations stay off while explosions are pending.
        winAnimator.setFeatureAnimationDisabled(!explSlots.isEmpty());
    }

    protected void animateWin() {
        winAnimator.start();
    }

    @Override
    protected void winAnimationFinished() {
        if (!explSlots.isEmpty()) {
            // The runnable reads the explSlots field when it runs, not when it is created, so
            // blowUp gets whatever the field holds at that moment.
            ui.getWinPanel().startDeferredSpin(new Runnable() {
                @Override
                public void run() {
                    blowUp(explSlots);
                }
            });
        } else {
            super.winAnimationFinished();
        }
    }

    @Override
    protected void processFinalWave(List<RoundWin> winnings) {
        // The final wave waits for the reels controller's finish delay; this cast requires the
        // controller to be a CascadeReelsController.
        Project.runAfter(((CascadeReelsController) ui.getReelsController()).getFinishDelay(), new Runnable() {
            @Override
            public void run() {
                processFinalWave();
            }
        });
    }

    @Override
    protected void processFinalWave() {
        reelsStopped();
    }

    /**
     * Two passes fill a HashSet, so a slot found twice is kept once. Pass one adds all slots of
     * wins whose symbol has no rule or WIN. Pass two scans every display slot for NO_WIN and
     * feature rules. Example: symbol 7 with NO_WIN at a slot outside every win explodes there,
     * while a 3-slot win of an unlisted symbol adds those 3 slots.
     */
    protected Collection<Slot> getSlotsToExplode(List<RoundWin> winnings) {
        Collection<Slot> explSlots = new HashSet<Slot>();
        Collection<Slot> winSlots = getWinningSlots(winnings);
        for (RoundWin win : winnings) {
            int symbolId = win.getPayout().getSymbolId();
            ExplosionRule rule = GameContext.config(SpartaConfig.class).getSymbolsExplosionRules().get(symbolId);
            if (rule == null || rule == ExplosionRule.WIN) {
                explSlots.addAll(win.getWinningSlots());
            }
        }
        for (Slot slot : slotEngine.getDisplay().getSlots()) {
            int symbolId = slotEngine.getDisplay().getSymbolPayoutId(slot);
            // -1 marks a slot with no payout symbol, which no rule can match.
            if (symbolId != -1) {
                ExplosionRule rule = GameContext.config(SpartaConfig.class).getSymbolsExplosionRules().get(symbolId);
                if (rule == ExplosionRule.NO_WIN) {
                    if (!winSlots.contains(slot)) {
                        explSlots.add(slot);
                    }
                } else if (rule == ExplosionRule.FEATURE_TRIGGER || rule == ExplosionRule.FEATURE_MISS) {
                    String featureName = getFeatureName(symbolId);
                    // A symbol tied to no feature never explodes under a feature rule.
                    if (featureName != null) {
                        boolean featureWin = gameState.isBeforeFeature(featureName);
                        // When the feature is about to start only FEATURE_TRIGGER explodes,
                        // otherwise only FEATURE_MISS does.
                        if (featureWin ? rule == ExplosionRule.FEATURE_TRIGGER : rule == ExplosionRule.FEATURE_MISS) {
                            explSlots.add(slot);
                        }
                    }
                }
            }
        }
        return explSlots;
    }

    protected String getFeatureName(int symbolId) {
        for (Feature f : SlotGame.config().getFeatures().values()) {
            // Checks for null before the comparison unboxes the symbol; the first matching feature
            // in map iteration order wins.
            if (f.getSymbol() != null && f.getSymbol() == symbolId) {
                return f.getName();
            }
        }
        return null;
    }

    protected ReelsSpinMode createSpinMode() {
        WavesMode mode = new WavesMode();
        mode.setFeature(SlotGame.config().getFeatures().get("waves"));
        mode.setName(SPIN_MODE);
        // spinsLeft -1 and not cancelable; the mode is tied to the configured "waves" feature.
        mode.setSpinsLeft(-1);
        mode.setCancelable(false);
        mode.setActive(true);
        return mode;
    }

    protected void addGameMode(SlotMode mode) {
        if (mode != null) {
            SlotGame.state().getModeStack().push(mode);
        }
    }

    protected void removeGameMode(SlotMode mode) {
        if (mode != null) {
            SlotGame.state().getModeStack().remove(mode);
        }
    }

    protected void prepareSpinMode() {
        // The first wave with explosions creates and pushes the mode; later ones only call update
        // on it.
        if (spinMode == null) {
            spinMode = createSpinMode();
            addGameMode(spinMode);
        } else {
            spinMode.update();
        }
    }

    protected void restoreSpinMode() {
        if (spinMode != null) {
            removeGameMode(spinMode);
            // Clearing the field makes the next prepareSpinMode build and push a new mode.
            spinMode = null;
        }
    }
}
