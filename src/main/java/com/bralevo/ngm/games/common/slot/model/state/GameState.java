/*
 * Tracks a slot round as a stack of modes with a GeneralMode at the bottom, plus a separate
 * jackpot flag. A feature goes through a set order of calls: its xxxWins method pushes the mode,
 * and isBeforeXxx is true while that mode is on top and not active. startXxx then activates the
 * top mode, and stopXxx removes the first mode of that type met while iterating. Questions about
 * the current feature look at the first active mode in the stack's iteration order. update and
 * processWin pass each spin and win to the modes, and writeState serializes the whole stack.
 */
package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common.core.model.state.AbstractMode;
import com.bralevo.ngm.games.common.core.model.state.IGameMode;
import com.bralevo.ngm.games.common.core.model.state.ModeStack;

import java.util.Iterator;

public class GameState implements IBaseGameState {

    /**
     * The jackpot lives outside the stack; it counts as a pending feature and is written first in
     * the saved state.
     */
    private boolean jackpot;
    protected ModeStack modeStack = new ModeStack();

    public GameState() {
        modeStack.push(new GeneralMode());
    }

    @Override
    public boolean isBeforeFeature() {
        // A pending retrigger counts as before a feature even though its free-spins mode is
        // already active.
        return isBeforeFreeSpins() || isBeforeMoreFreeSpins() || isBeforeBonus() || isBeforeReSpin() || isJackpot();
    }

    @Override
    public boolean isAnyFeature() {
        return isFreeSpins() || isBonus() || isReSpin() || isAutoPlay() || isLastFSBonus();
    }

    @Override
    public boolean isFeatureFinished() {
        // An active bonus counts as finished at once, while spin-counted features count as
        // finished only on their last spin.
        return isBonus() || isLastFreeSpin() || isLastReSpin() || isLastFSBonus();
    }

    @Override
    public boolean isRoundFinished() {
        // Autoplay and an active bonus do not keep the round open, while pending features, free
        // spins and re-spins do.
        return !isBeforeFeature() && !isFreeSpins() && !isReSpin();
    }

    @Override
    public void update() {
        // Only the active mode spends a spin, and only if it is completable, so GeneralMode and
        // BonusMode are left alone.
        IGameMode currentMode = getActiveMode();
        if (currentMode instanceof CompletableMode) {
            ((CompletableMode) currentMode).update();
        }
    }

    @Override
    public void processWin(long totalWin) {
        // Every completable feature mode receives the same total, and each mode's addWin decides
        // where it goes. Active modes add it to their feature win and inactive ones to their game
        // win; WavesMode always adds it to its feature win.
        for(IGameMode mode : modeStack) {
            if (mode instanceof CompletableFeatureMode) {
                ((CompletableFeatureMode) mode).addWin(totalWin);
            }
        }
    }

    @Override
    public ModeStack getModeStack() {
        return modeStack;
    }

    protected IGameMode getActiveMode() {
        // Returns the first active mode in iteration order, or null if none is active.
        for(IGameMode mode : modeStack) {
            if (mode.isActive()) {
                return mode;
            }
        }
        return null;
    }

    @Override
    public boolean isBeforeFreeSpins() {
        IGameMode currentMode = modeStack.peek();
        return (currentMode instanceof FreeSpinsMode) && !currentMode.isActive();
    }

    @Override
    public boolean isBeforeMoreFreeSpins() {
        IGameMode currentMode = modeStack.peek();
        return (currentMode instanceof FreeSpinsMode) && ((FreeSpinsMode) currentMode).getMoreFreeSpins()!=0;
    }

    @Override
    public boolean isFreeSpins() {
        return getActiveMode() instanceof FreeSpinsMode;
    }

    @Override
    public boolean isLastFreeSpin() {
        IGameMode currentMode = getActiveMode();
        return (currentMode instanceof FreeSpinsMode) && ((CompletableMode) currentMode).isComplete();
    }

    @Override
    public void freeSpinWins(FreeSpinsMode mode) {
        // Pushes the mode without activating it, so isBeforeFreeSpins becomes true if the mode is
        // inactive when pushed. startFreeSpins activates whatever is on top, so it must follow
        // before another mode is pushed.
        modeStack.push(mode);
    }

    @Override
    public void startFreeSpins() {
        modeStack.peek().setActive(true);
    }

    @Override
    public void stopFreeSpins() {
        // The loop stops right after the removal, so only the first free-spins mode is taken out
        // and iteration does not continue over the changed stack.
        for(IGameMode mode : modeStack) {
            if (mode instanceof FreeSpinsMode) {
                modeStack.remove(mode);
                break;
            }
        }
    }

    @Override
    public FreeSpinsMode getFreeSpinsMode() {
        for(IGameMode mode : modeStack) {
            if (mode instanceof FreeSpinsMode) {
                return (FreeSpinsMode) mode;
            }
        }
        return null;
    }

    @Override
    public boolean isBeforeBonus() {
        IGameMode currentMode = modeStack.peek();
        return (currentMode instanceof BonusMode) && !currentMode.isActive();
    }

    @Override
    public boolean isBonus() {
        return getActiveMode() instanceof BonusMode;
    }

    @Override
    public void bonusWins(BonusMode mode) {
        modeStack.push(mode);
    }

    @Override
    public void startBonus() {
        modeStack.peek().setActive(true);
    }

    @Override
    public void stopBonus() {
        for(IGameMode mode : modeStack) {
            if (mode instanceof BonusMode) {
                modeStack.remove(mode);
                break;
            }
        }
    }

    @Override
    public BonusMode getBonusMode() {
        for(IGameMode mode : modeStack) {
            if (mode instanceof BonusMode) {
                return (BonusMode) mode;
            }
        }
        return null;
    }

    @Override
    public boolean isBeforeReSpin() {
        IGameMode currentMode = modeStack.peek();
        return (currentMode instanceof ReSpinMode) && !currentMode.isActive();
    }

    @Override
    public boolean isReSpin() {
        // WavesMode extends ReSpinMode, so this is also true while waves are active.
        return getActiveMode() instanceof ReSpinMode;
    }

    @Override
    public boolean isLastReSpin() {
        IGameMode currentMode = getActiveMode();
        return (currentMode instanceof ReSpinMode) && ((CompletableMode) currentMode).isComplete();
    }

    @Override
    public void reSpinWins(ReSpinMode mode) {
        modeStack.push(mode);
    }

    @Override
    public void startReSpin() {
        modeStack.peek().setActive(true);
    }

    @Override
    public void stopReSpin() {
        for(IGameMode mode : modeStack) {
            if (mode instanceof ReSpinMode) {
                modeStack.remove(mode);
                break;
            }
        }
    }

    @Override
    public ReSpinMode getReSpinMode() {
        for(IGameMode mode : modeStack) {
            if (mode instanceof ReSpinMode) {
                return (ReSpinMode) mode;
            }
        }
        return null;
    }

    @Override
    public boolean isBeforeWaves() {
        IGameMode currentMode = modeStack.peek();
        return (currentMode instanceof WavesMode) && !currentMode.isActive();
    }

    @Override
    public boolean isWaves() {
        return getActiveMode() instanceof WavesMode;
    }

    @Override
    public boolean isLastWave() {
        IGameMode currentMode = getActiveMode();
        return (currentMode instanceof WavesMode) && ((CompletableMode) currentMode).isComplete();
    }

    @Override
    public WavesMode getWavesMode() {
        for(IGameMode mode : modeStack) {
            if (mode instanceof WavesMode) {
                return (WavesMode) mode;
            }
        }
        return null;
    }

    @Override
    public boolean isAutoPlay() {
        return getActiveMode() instanceof AutoPlayMode;
    }

    @Override
    public void startAutoPlay(AutoPlayMode mode) {
        // AutoPlayMode is active from its constructor, so no start call is needed.
        modeStack.push(mode);
    }

    @Override
    public void stopAutoPlay() {
        for(IGameMode mode : modeStack) {
            if (mode instanceof AutoPlayMode) {
                modeStack.remove(mode);
                break;
            }
        }
    }

    @Override
    public boolean isAutoplayFinished() {
        // An until-feature autoplay never reaches zero here unless it is cancelled.
        return isAutoPlay() && getAutoPlayMode().getSpinsLeft()==0;
    }

    @Override
    public AutoPlayMode getAutoPlayMode() {
        for(IGameMode mode : modeStack) {
            if (mode instanceof AutoPlayMode) {
                return (AutoPlayMode) mode;
            }
        }
        return null;
    }

    @Override
    public boolean isJackpot() {
        return jackpot;
    }

    @Override
    public void jackpotWins() {
        this.jackpot = true;
    }

    @Override
    public void stopJackpot() {
        this.jackpot = false;
    }

    @Override
    public boolean isFSBonus() {
        // FSBonusMode is not a FreeSpinsMode, so isFreeSpins stays false during it.
        return getActiveMode() instanceof FSBonusMode;
    }

    @Override
    public boolean isLastFSBonus() {
        IGameMode currentMode = getActiveMode();
        return (currentMode instanceof FSBonusMode) && ((CompletableMode) currentMode).isComplete();
    }

    @Override
    public FSBonusMode getFSBonusMode() {
        for(IGameMode mode : modeStack) {
            if (mode instanceof FSBonusMode) {
                return (FSBonusMode) mode;
            }
        }
        return null;
    }

    @Override
    public void startFSBonus(FSBonusMode mode) {
        // Unlike the other features, this mode is pushed and activated in one step, so it has no
        // pending phase.
        modeStack.push(mode);
        modeStack.peek().setActive(true);
    }

    @Override
    public void stopFSBonus() {
        for(IGameMode mode : modeStack) {
            if (mode instanceof FSBonusMode) {
                modeStack.remove(mode);
                break;
            }
        }
    }

    @Override
    public void cancelFeatures() {
        // Uses the iterator so modes can be removed mid-loop. A cancelled mode stays when its
        // cancel leaves it active, as with an active AutoPlayMode, whose cancel only zeroes its
        // spin count.
        Iterator<IGameMode> itr = modeStack.iterator();
        while(itr.hasNext()) {
            IGameMode mode = itr.next();
            if (mode.isCancelable()) {
                mode.cancel();
                if (!mode.isActive()) {
                    itr.remove();
                }
            }
        }
    }

    @Override
    public void reset() {
        jackpot = false;
        // Clearing alone would leave no GeneralMode, so a fresh one is pushed back.
        modeStack.clear();
        modeStack.push(new GeneralMode());
    }

    public void writeState(JMObject<JMNode> stateObject) {
        JMBasicArray<JMNode> modes = new JMBasicArray<>();
        if (isJackpot()) {
            modes.add(new JMBasicObject("name", new JMText("jackpot")));
        }
        for(IGameMode gameMode : this.modeStack) {
            final JMBasicObject<JMNode> modeStateObject = new JMBasicObject<>();
            ((AbstractMode) gameMode).writeState(modeStateObject);
            modes.add(modeStateObject);
        }
        stateObject.put("modeStack", modes);
    }
    
}
