/*
 * Cascade slot scene that runs each chain of cascades under a temporary "cumulative-spin" feature
 * mode and can let features triggered mid-chain play inside the round. A wave passes through
 * processNextWave, processWaveWin and prepareWin, then processNextWave(winnings). Its exploding
 * slots are animated and then passed to blowUp. A wave without any removes the spin mode and hands
 * over to the base class. When a feature interrupts, reel states, scatter wins and feature
 * winnings are kept in maps keyed by mode. continuePlaying or moreFreeSpinsStarted then resumes
 * the wave so these are merged into its result.
 */
package com.bralevo.ngm.games.common4.uacu.stage;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.events.ui.FeatureFinished;
import com.bralevo.ngm.games.common4.slot.model.common.CascadeSpinResult;
import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.SpinResult;
import com.bralevo.ngm.games.common4.slot.model.config.Feature;
import com.bralevo.ngm.games.common4.slot.model.state.BonusMode;
import com.bralevo.ngm.games.common4.slot.model.state.IFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinMode;
import com.bralevo.ngm.games.common4.slot.model.state.SlotMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.controller.CascadeReelsController;
import com.bralevo.ngm.games.common4.slot.ui.stage.cascade.CascadeMainScene;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common4.uacu.events.ui.CascadeReelsStopped;
import com.bralevo.ngm.games.common4.uacu.model.ICascadeAnticipation;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUConfiguration;
import com.bralevo.ngm.games.common4.uacu.model.state.IReelState;
import com.bralevo.ngm.games.common4.uacu.model.state.IReelsState;
import com.bralevo.ngm.games.common4.uacu.model.state.ReelsState;
import com.bralevo.ngm.games.common4.uacu.ui.controller.CollapseReelsController;
import com.bralevo.ngm.games.common4.uacu.ui.controller.UACUCascadeReelsController;
import com.bralevo.ngm.games.common4.uacu.ui.view.UAUIView;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.UACUCascadeReel;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UACUBaseCascadeScene<T extends IBaseMainView> extends CascadeMainScene<T> {
    /**
     * Used both as the feature key looked up in the slot config and as the name of the spin mode.
     */
    public static final String SPIN_MODE = "cumulative-spin";

    protected UACUConfiguration uacuConfig = GameContext.config(UACUConfiguration.class);
    protected ICascadeAnticipation cascadeAnticipation;
    protected ReelsSpinMode spinMode;
    /**
     * Reel snapshots saved when a feature starts inside the round, each restored at most once when
     * that feature stops.
     */
    protected Map<SlotMode, IReelsState> reelsStates = new HashMap<SlotMode, IReelsState>();
    /**
     * Zero-value scatter wins recorded per free-spins mode; they are appended to the wave winnings
     * the next time that mode is active.
     */
    protected Map<SlotMode, List<RoundWin>> featureSymbols = new HashMap<SlotMode, List<RoundWin>>();
    /**
     * Feature winnings accumulated per mode by showWinPanelAfterFeature and added once to the next
     * wave's total in prepareWin.
     */
    protected Map<SlotMode, Long> featureWin = new HashMap<SlotMode, Long>();
    /**
     * Winning slots of the current wave; non-empty means they go to blowUp after the animation,
     * empty means the chain ends.
     */
    protected Collection<Slot> explSlots = Collections.emptyList();

    // --------------------------------------------------------------------------------
    // Implementation
    // --------------------------------------------------------------------------------

    @Override
    public void init() {
        super.init();
        // The default factory returns null; the anticipation reaches the reels controller only
        // when it is a UACUCascadeReelsController.
        cascadeAnticipation = createCascadeAnticipation();
        if (ui.getReelsController() instanceof UACUCascadeReelsController) {
            ((UACUCascadeReelsController) ui.getReelsController()).setCascadeAnticipation(cascadeAnticipation);
        }
    }

    @Override
    protected void processReelsSet(List<List<Integer>> reelsSet) {
        super.processReelsSet(reelsSet);
        // Each regular reel gets a reversed copy of its strip, so reelsSet itself is left
        // unchanged; reelsSet needs an entry for every regular reel.
        if (uacuConfig.isCollapsingBehavior() && reelsSet != null && !reelsSet.isEmpty()) {
            List<AbstractReel> regularReels = ((UAUIView) view()).regularReels();
            for (int i = 0; i < regularReels.size(); i++) {
                List<Integer> sequence = new ArrayList<Integer>(reelsSet.get(i));
                Collections.reverse(sequence);
                regularReels.get(i).setSequence(sequence);
            }
        }
    }

    @Override
    protected void spinFinished() {
        // Collapse reels are synced with the regular ones before the base class finishes the spin.
        if (uacuConfig.isCollapsingBehavior()) {
            ((CollapseReelsController) ui.getReelsController()).syncRegularWithCollapseReels();
        }
        super.spinFinished();
    }

    protected void saveReelsState(SlotMode mode) {
        // Only feature-style reel modes are snapshotted, and not while more free spins are
        // pending.
        if (mode instanceof ReelsSpinFeatureMode && !gameState.isBeforeMoreFreeSpins()) {
            reelsStates.put(mode, getReelsState());
        }
        if (mode instanceof IFeatureMode) {
            SlotMode freeSpinsMode;
            // When more free spins are pending, the scatter win belongs to the free-spins mode
            // rather than the active one; restoreSpinMode and showWinPanelAfterFeature choose the
            // mode the same way.
            if (gameState.isBeforeMoreFreeSpins()) {
                freeSpinsMode = (SlotMode) gameState.getFreeSpinsMode();
            } else {
                freeSpinsMode = (SlotMode) gameState.getActiveMode();
            }
            List<RoundWin> winnings = featureSymbols.get(freeSpinsMode);
            if (winnings == null) {
                winnings = new ArrayList<RoundWin>();
                featureSymbols.put(freeSpinsMode, winnings);
            }
            winnings.add(new RoundWin(RoundWin.Type.SCATTER, 0, ((IFeatureMode) mode).getWinSlots(), null, 0));
        }
    }

    protected void restoreReelsState(SlotMode mode) {
        // Removing the entry means a snapshot is restored at most once.
        IReelsState state = reelsStates.remove(mode);
        if (state != null) {
            setReelsState(state);
        }
    }

    protected IReelsState getReelsState() {
        List<IReelState> reelsState = new ArrayList<IReelState>();
        for (AbstractReel r : view().reels()) {
            reelsState.add(((UACUCascadeReel) r).getState());
        }
        return new ReelsState(reelsState);
    }

    protected void setReelsState(IReelsState state) {
        // The snapshot and the reels are matched by index, so the snapshot must hold at least as
        // many reel states as there are reels.
        List<IReelState> reelsState = ((ReelsState) state).getReelsState();
        List<AbstractReel> reels = view().reels();
        for (int i = 0; i < reels.size(); i++) {
            ((UACUCascadeReel) reels.get(i)).setState(reelsState.get(i));
        }
        updateDisplay();
    }

    @Override
    protected void processNextWave() {
        // The cumulative spin mode is created or updated before the engine calculates the wave.
        prepareSpinMode();
        updateDisplay();
        slotEngine.calculate(Boolean.TRUE);
        processWaveWin();
        if (uacuConfig.isCollapsingBehavior()) {
            ((CollapseReelsController) ui.getReelsController()).enableReels(CollapseReelsController.ReelsState.COLLAPSE);
        }
    }

    protected void processWaveWin() {
        // CascadeReelsStopped is fired only while spinResult is still a CascadeSpinResult.
        boolean firstStop = spinResult instanceof CascadeSpinResult;
        // A feature about to start inside the round skips win evaluation. explSlots is cleared so
        // winAnimationFinished blows nothing up, the reels are saved and the win animation starts
        // right away. The wave is evaluated later through continuePlaying or moreFreeSpinsStarted.
        if (SlotGame.state().isBeforeFeature() && uacuConfig.isPlayFeatureInsideRound()) {
            if (firstStop) {
                Events.fire(new CascadeReelsStopped());
            }
            explSlots = Collections.emptyList();
            saveReelsState((SlotMode) gameState.getCurrentMode());
            animateWin();
        } else {
            List<RoundWin> winnings = slotEngine.calculate(Boolean.FALSE);
            if (uacuConfig.isPlayFeatureInsideRound()) {
                // Scatter wins saved for the active mode are merged in and removed from the map,
                // so they count once.
                List<RoundWin> fWinnings = featureSymbols.remove(gameState.getActiveMode());
                if (fWinnings != null) {
                    winnings.addAll(fWinnings);
                }
            }
            spinResult = createSpinResult(winnings);
            // The result is built and flagged before prepareWin, which reads spinResult.
            spinResultProcessed = true;
            prepareWin();
            if (firstStop) {
                Events.fire(new CascadeReelsStopped());
            }
            processNextWave(winnings);
        }
    }

    protected ISpinResult createSpinResult(List<RoundWin> winnings) {
        return new SpinResult(slotEngine, slotEngine.applyWinnings(winnings), winnings);
    }

    protected void prepareWin() {
        explSlots = getWinningSlots(spinResult.getRoundWins());
        // A wave with no exploding slots ends the chain, so the cumulative spin mode is taken off
        // the mode stack.
        if (explSlots.isEmpty()) {
            restoreSpinMode();
        }
        updateWinValue(spinResult.getTotalWin());
        SlotMode activeMode = (SlotMode) gameState.getActiveMode();
        if (activeMode instanceof ReelsSpinFeatureMode) {
            // Pending feature winnings are folded in once. For example, 500 from the feature plus
            // a wave total of 120 sets both the result total and the mode's last round win to 620.
            Long win = featureWin.remove(activeMode);
            if (win != null) {
                long lastRoundWin = win + spinResult.getTotalWin();
                ((SpinResult) spinResult).setTotalWin(lastRoundWin);
                ((ReelsSpinFeatureMode) activeMode).setLastRoundWin(lastRoundWin);
            }
        }
        ui.setSpinResult(spinResult);
        ui.getWinPanel().setLastSpinResult(spinResult);
        if (cascadeAnticipation != null) {
            cascadeAnticipation.processWin(spinResult);
        }
        prepareWinAnimation();
    }

    @Override
    protected void processNextWave(List<RoundWin> winnings) {
        // With no exploding slots the base class handles the end of the chain. Otherwise the
        // max-win check runs first, a true result stops any autoplay, and the win animation starts
        // either way.
        if (explSlots.isEmpty()) {
            super.processNextWave(winnings);
        } else {
            SlotGame.winProcessor().processMaxWin(new Handler<Boolean>() {
                @Override
                public void handle(Boolean event) {
                    if (event) {
                        if (gameState.getAutoPlayMode() != null) {
                            stopAutoPlay(false);
                        }
                    }
                    animateWin();
                }
            });
        }
    }

    @Override
    protected void prepareWinAnimation() {
        if (!SlotGame.state().isBeforeFeature() || !uacuConfig.isPlayFeatureInsideRound()) {
            winAnimator.prepare(spinResult);
        }
        // When features play outside the round, feature animation is suppressed while more
        // cascades follow, that is, while explSlots is non-empty.
        if (!uacuConfig.isPlayFeatureInsideRound()) {
            winAnimator.setFeatureAnimationDisabled(!explSlots.isEmpty());
        }
    }

    protected void animateWin() {
        winAnimator.start();
    }

    @Override
    protected void winAnimationFinished() {
        // The blowUp call is handed to the win panel's deferred spin instead of running
        // immediately.
        if (!explSlots.isEmpty()) {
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
        // The final wave waits for the cascade reels controller's finish delay before the reels
        // are reported stopped.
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

    @Override
    protected void restoreReels(SlotMode mode) {
        super.restoreReels(mode);
        if (uacuConfig.isPlayFeatureInsideRound()) {
            restoreReelsState(mode);
        }
    }

    @Override
    protected void stopFeature(SlotMode mode) {
        // Inside the round a feature stops without the base flow. Its mode is stopped, its reels
        // and any snapshot are restored, and a bonus shows its feature win. The bet is restored
        // only when no feature is pending or active.
        if (uacuConfig.isPlayFeatureInsideRound()) {
            gameState.stopMode(mode.getName());
            restoreReels(mode);
            if (mode instanceof BonusMode) {
                updateWinValue(((IFeatureMode) mode).getFeatureWin());
            }
            if (!gameState.isBeforeFeature() && !gameState.isAnyFeature()) {
                slotEngine.restoreBet();
            }
        } else {
            super.stopFeature(mode);
        }
    }

    @Override
    protected void continuePlaying() {
        // Resumes the wave that a feature interrupted, so its saved scatter wins and feature
        // winnings are merged in.
        if (uacuConfig.isPlayFeatureInsideRound()) {
            processWaveWin();
        } else {
            super.continuePlaying();
        }
    }

    @Override
    protected void showWinPanelAfterFeature(long winAmount, Runnable callback) {
        if (uacuConfig.isPlayFeatureInsideRound()) {
            SlotMode freeSpinsMode;
            if (gameState.isBeforeMoreFreeSpins()) {
                freeSpinsMode = (SlotMode) gameState.getFreeSpinsMode();
            } else {
                freeSpinsMode = (SlotMode) gameState.getActiveMode();
            }
            // Feature winnings add up per mode, so several features in one chain accumulate; for
            // example, 200 then 300 store 500 for prepareWin to add. The callback runs
            // immediately, without the base win panel.
            Long win = featureWin.get(freeSpinsMode);
            if (win == null) {
                win = 0l;
            }
            featureWin.put(freeSpinsMode, win + winAmount);
            ui.featureFinished(winAmount);
            Events.fire(new FeatureFinished());
            callback.run();
        } else {
            super.showWinPanelAfterFeature(winAmount, callback);
        }
    }

    @Override
    protected void showIntroScreen() {
        // On a retrigger the more-spins intro is shown first; then the feature starts and the
        // interrupted wave resumes through moreFreeSpinsStarted.
        if (gameState.isBeforeMoreFreeSpins()) {
            final SlotMode mode = (SlotMode) gameState.getCurrentMode();
            showMoreSpinsIntro(new Runnable() {
                @Override
                public void run() {
                    startFeature(mode);
                    moreFreeSpinsStarted(mode);
                }
            });
        } else {
            super.showIntroScreen();
        }
    }

    protected void moreFreeSpinsStarted(SlotMode mode) {
        processWaveWin();
    }

    // --------------------------------------------------------------------------------
    // Spin mode
    // --------------------------------------------------------------------------------

    protected ReelsSpinMode createSpinMode() {
        // Built active, with spinsLeft -1 and the feature configured under SPIN_MODE.
        ReelsSpinFeatureMode mode = new ReelsSpinFeatureMode();
        mode.setFeature(SlotGame.config().getFeatures().get(SPIN_MODE));
        mode.setName(SPIN_MODE);
        mode.setSpinsLeft(-1);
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
        // The first wave of a chain creates the mode and pushes it onto the mode stack; later
        // waves only call update on it.
        if (spinMode == null) {
            spinMode = createSpinMode();
            addGameMode(spinMode);
        } else {
            spinMode.update();
        }
    }

    protected void restoreSpinMode() {
        if (spinMode != null) {
            // The mode is removed only when it is the current mode, chosen as in saveReelsState;
            // otherwise it stays and a later empty wave tries again.
            SlotMode currentMode = gameState.isBeforeMoreFreeSpins() ? (SlotMode) gameState.getFreeSpinsMode() : (SlotMode) gameState.getActiveMode();
            if (currentMode == spinMode) {
                removeGameMode(spinMode);
                spinMode = null;
            }
        }
    }

    /**
     * Subclasses override this to supply anticipation; with null, prepareWin skips processWin.
     */
    protected ICascadeAnticipation createCascadeAnticipation() {
        return null;
    }
}
