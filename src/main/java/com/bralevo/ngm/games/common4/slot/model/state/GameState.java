/*
 * Tracks the slot game's modes on a stack inherited from the base state, plus a jackpot flag, and
 * answers what phase the round is in. The constructor and reset seed the stack with an active
 * regular mode; addMode pushes a mode, startCurrentMode activates the top one, and the stop and
 * cancel methods remove modes. Most queries combine two views: the top of the stack
 * (getCurrentMode), which may be pushed but not yet started, and the first active mode found while
 * iterating (getActiveMode). Every method that changes the stack refreshes the observable
 * activeMode property afterwards, and writeState serializes the flag and every mode.
 */
package com.bralevo.ngm.games.common4.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common4.core.model.state.BaseGameState;
import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.slot.events.ui.RoundFinished;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;

import java.util.Iterator;

public class GameState extends BaseGameState {

    /**
     * These names are compared with GameMode.getName() and are also the keys GeneralMode uses to
     * look up configured features.
     */
    public interface CommonFeature {
        String REGULAR = "regular";
        String FREE_SPINS = "free-spins";
        String FSB = "fsb";
        String AUTOPLAY = "autoplay";
        String RE_SPIN = "re-spin";
        String TURBO = "turbo";
        String WAVES = "waves";
    }

    /**
     * Observable copy of getActiveMode(); it is refreshed only through updateActiveMode, so a mode
     * activated by calling setActive directly does not show here until the next stack change or
     * start.
     */
    protected ObjectProperty<GameMode> activeMode = new ObjectProperty<>();
    private BooleanProperty jackpot = new BooleanProperty(false);

    /**
     * Seeding the stack keeps it from ever starting empty, which getCurrentMode and the peek-based
     * queries rely on.
     */
    public GameState() {
        addMode(new GeneralMode(CommonFeature.REGULAR));
    }

    public ObjectProperty<GameMode> getActiveModeProperty() {
        return activeMode;
    }

    /**
     * Returns the first mode in the stack's iteration order whose isActive is true, or null if
     * there is none; the cast is unchecked, so a wrong T fails at the caller.
     */
    public <T extends GameMode> T getActiveMode() {
        for (GameMode m : modeStack) {
            if (m.isActive()) {
                return (T) m;
            }
        }
        return null;
    }

    protected void updateActiveMode() {
        activeMode.setValue(getActiveMode());
    }

    /**
     * The top of the stack, which can differ from the active mode: after pushing an inactive
     * free-spins mode it is current while the regular mode is still the active one.
     */
    public <T extends GameMode> T getCurrentMode() {
        return (T) modeStack.peek();
    }

    /**
     * Returns the first match by name in iteration order, or null; with duplicate names the later
     * ones are never found.
     */
    public <T extends GameMode> T getMode(String name) {
        for (GameMode mode : modeStack) {
            if (mode.getName().equals(name)) {
                return (T) mode;
            }
        }
        return null;
    }

    /**
     * Pushing does not activate the mode; the refresh still matters for modes that are active
     * already, such as GeneralMode.
     */
    public void addMode(GameMode mode) {
        modeStack.push(mode);
        updateActiveMode();
    }

    /**
     * Requires a non-empty stack; this is the step that turns a pending top mode into the running
     * one.
     */
    public void startCurrentMode() {
        modeStack.peek().setActive(true);
        updateActiveMode();
    }

    /**
     * Removes the first active mode found while iterating, which is not necessarily the top;
     * returning right after remove keeps the for-each from advancing over the modified stack.
     */
    public <T extends GameMode> T stopCurrentMode() {
        for (GameMode mode : modeStack) {
            if (mode.isActive()) {
                modeStack.remove(mode);
                updateActiveMode();
                return (T) mode;
            }
        }
        return null;
    }

    /**
     * Same removal pattern as stopCurrentMode, matched by name instead of activity, and returns
     * null when no mode has that name.
     */
    public <T extends GameMode> T stopMode(String featureName) {
        for (GameMode mode : modeStack) {
            if (mode.getName().equals(featureName)) {
                modeStack.remove(mode);
                updateActiveMode();
                return (T) mode;
            }
        }
        return null;
    }

    /**
     * True while the top mode is pushed but not started, or while the jackpot flag is set.
     */
    public boolean isBeforeFeature() {
        return !getCurrentMode().isActive() || isJackpot();
    }

    public boolean isBeforeFeature(String featureName) {
        // Casts the top mode to SlotMode, so a top mode of another type throws here.
        SlotMode slotMode = getCurrentMode();
        return slotMode.getName().equals(featureName) && !slotMode.isActive();
    }

    /**
     * Also counts free spins waiting on top with extra spins pending, even though the active mode
     * at that point may still be the regular one.
     */
    public boolean isAnyFeature() {
        return getActiveMode() instanceof IFeatureMode || isBeforeMoreFreeSpins();
    }

    /**
     * Throws a NullPointerException when no mode is active.
     */
    public boolean isFeatureActive(String featureName) {
        return getActiveMode().getName().equals(featureName);
    }

    /**
     * True when the top mode is an active spin mode with zero spins left, or when any bonus mode
     * is active.
     */
    public boolean isFeatureFinished() {
        GameMode currentMode = getCurrentMode();
        return (currentMode.isActive() && currentMode instanceof ReelsSpinMode && ((ReelsSpinMode) currentMode).isCompleted()) || isBonusFinished();
    }

    public boolean isFeatureFinished(String featureName) {
        GameMode currentMode = getCurrentMode();
        return currentMode.isActive() && currentMode.getName().equals(featureName) && currentMode instanceof ReelsSpinMode && ((ReelsSpinMode) currentMode).isCompleted();
    }

    /**
     * Any bonus mode, or any spin mode whose feature is a single-game one, keeps the round open,
     * whether it is active or only pushed.
     */
    public boolean isRoundFinished() {
        for (GameMode mode : modeStack) {
            if (mode instanceof BonusMode || mode instanceof ReelsSpinMode && ((ReelsSpinMode) mode).getFeature().isSingleGameFeatue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only a spin mode consumes a spin here; an active bonus or other mode is left unchanged.
     */
    public void update() {
        GameMode currentMode = getActiveMode();
        if (currentMode instanceof ReelsSpinMode) {
            ((ReelsSpinMode) currentMode).update();
        }
    }

    /**
     * Every feature mode on the stack gets the same total, and each one decides through addWin
     * whether it counts as feature win or game win.
     */
    public void processWin(long totalWin) {
        for (GameMode mode : modeStack) {
            if (mode instanceof IFeatureMode) {
                ((IFeatureMode) mode).addWin(totalWin);
            }
        }
    }

    /**
     * Active spin modes whose feature has no reels set are skipped, so a later active mode can
     * supply one; null means no active mode defines it.
     */
    public String getReelsSet() {
        for (GameMode mode : modeStack) {
            if (mode.isActive() && mode instanceof ReelsSpinMode && ((ReelsSpinMode) mode).getFeature().getReelsSet() != null) {
                return ((ReelsSpinMode) mode).getFeature().getReelsSet();
            }
        }
        return null;
    }

    /**
     * Uses the same fall-through search as getReelsSet, applied to the reels config.
     */
    public String getReelsConfig() {
        for (GameMode mode : modeStack) {
            if (mode.isActive() && mode instanceof ReelsSpinMode && ((ReelsSpinMode) mode).getFeature().getReelsConfig() != null) {
                return ((ReelsSpinMode) mode).getFeature().getReelsConfig();
            }
        }
        return null;
    }

    /**
     * True before a feature starts, when one has just finished, or when the active spin mode's
     * feature is configured for auto spin.
     */
    public boolean isAutoSpin() {
        GameMode mode = getActiveMode();
        return isBeforeFeature() || isFeatureFinished() || (mode instanceof ReelsSpinMode && ((ReelsSpinMode) mode).isAutoSpin());
    }

    /**
     * True only for a pushed but unstarted SlotMode on top that is configured to start on its own.
     */
    public boolean isAutoStart() {
        GameMode currentMode = getCurrentMode();
        return !currentMode.isActive() && currentMode instanceof SlotMode && ((SlotMode) currentMode).isAutoStart();
    }

    /**
     * Looks the mode up through SlotGame.state(); a trigger is allowed when that mode is absent,
     * inactive, or permits retriggering.
     */
    public boolean isCanTrigger(String featureName) {
        GameMode gameMode = SlotGame.state().getMode(featureName);
        return (gameMode == null || !gameMode.isActive()) || (gameMode instanceof SlotMode && ((SlotMode) gameMode).isRetriggerEnabled());
    }

    public BooleanProperty getJackpotProperty() {
        return jackpot;
    }

    public boolean isJackpot() {
        return getJackpotProperty().getValue();
    }

    public void jackpotWins() {
        getJackpotProperty().setValue(true);
    }

    public void stopJackpot() {
        getJackpotProperty().setValue(false);
    }

    /**
     * Both checks look at free spins pending on top; a zero more-free-spins count selects this
     * case, while a positive count selects isBeforeMoreFreeSpins.
     */
    public boolean isBeforeFreeSpins() {
        return isBeforeFeature(CommonFeature.FREE_SPINS) && getFreeSpinsMode().getMoreFreeSpins() == 0;
    }

    public boolean isBeforeMoreFreeSpins() {
        return isBeforeFeature(CommonFeature.FREE_SPINS) && getFreeSpinsMode().getMoreFreeSpins() > 0;
    }

    public boolean isFreeSpins() {
        return isFeatureActive(CommonFeature.FREE_SPINS);
    }

    /**
     * True when free spins is the top mode, is active and has zero spins left.
     */
    public boolean isLastFreeSpin() {
        return isFeatureFinished(CommonFeature.FREE_SPINS);
    }

    public void stopFreeSpins() {
        stopMode(CommonFeature.FREE_SPINS);
    }

    public FreeSpinsMode getFreeSpinsMode() {
        return getMode(CommonFeature.FREE_SPINS);
    }

    public boolean isAutoPlay() {
        return isFeatureActive(CommonFeature.AUTOPLAY);
    }

    public void stopAutoPlay() {
        stopMode(CommonFeature.AUTOPLAY);
    }

    public boolean isAutoplayFinished() {
        return isFeatureFinished(CommonFeature.AUTOPLAY);
    }

    public ReelsSpinMode getAutoPlayMode() {
        return getMode(CommonFeature.AUTOPLAY);
    }

    public boolean isFSBonus() {
        return isFeatureActive(CommonFeature.FSB);
    }

    public boolean isLastFSBonus() {
        return isFeatureFinished(CommonFeature.FSB);
    }

    public FSBonusMode getFSBonusMode() {
        return getMode(CommonFeature.FSB);
    }

    public void stopFSBonus() {
        stopMode(CommonFeature.FSB);
    }

    public boolean isBeforeBonus() {
        GameMode currentMode = getCurrentMode();
        // A bonus that was pushed but not started yet; an active bonus returns false here.
        return currentMode instanceof BonusMode && !currentMode.isActive();
    }

    public boolean isBonus() {
        return getActiveMode() instanceof BonusMode;
    }

    public boolean isBonusFinished() {
        // Returns the same result as isBonus, so any active bonus counts, and isFeatureFinished
        // relies on this.
        return isBonus();
    }

    public void stopBonus() {
        // Removes only the first bonus mode found; the break stops the iteration right after the
        // removal.
        for (GameMode mode : modeStack) {
            if (mode instanceof BonusMode) {
                modeStack.remove(mode);
                updateActiveMode();
                break;
            }
        }
    }

    public BonusMode getBonusMode() {
        for (GameMode gameMode : modeStack) {
            if (gameMode instanceof BonusMode) {
                return (BonusMode) gameMode;
            }
        }
        return null;
    }

    public void cancelFeatures() {
        // An explicit iterator is used so that modes can be removed during the loop; a cancelled
        // mode stays on the stack if it is still active after cancel(), and activeMode is
        // refreshed once at the end.
        Iterator<GameMode> itr = modeStack.iterator();
        while (itr.hasNext()) {
            GameMode mode = itr.next();
            if (mode.isCancelable()) {
                mode.cancel();
                if (!mode.isActive()) {
                    itr.remove();
                }
            }
        }
        updateActiveMode();
    }

    /**
     * Clears the jackpot flag on the same property, so bound listeners keep getting updates;
     * the stack goes back to a single active regular mode.
     */
    public void reset() {
        jackpot.setValue(false);
        // Clearing leaves the stack empty only briefly, since addMode re-seeds it and refreshes
        // activeMode.
        modeStack.clear();
        addMode(new GeneralMode(CommonFeature.REGULAR));
    }

    public void writeState(JMObject<JMNode> stateObject) {
        JMBasicArray<JMNode> modes = new JMBasicArray<>();
        // The jackpot is written as a name-only entry at the front of the array, ahead of the real
        // modes, which follow in stack iteration order.
        if (isJackpot()) {
            modes.add(new JMBasicObject<>("name", new JMText("jackpot")));
        }
        for (GameMode gameMode : getModeStack()) {
            JMBasicObject<JMNode> modeStateObject = new JMBasicObject<>();
            gameMode.writeState(modeStateObject);
            modes.add(modeStateObject);
        }
        stateObject.put("modeStack", modes);
    }

    public void checkAnimationFinished() {
        // Fires only when nothing is pending, no feature mode is active, and autoplay is either
        // off or out of spins; it calls animationFinished and then fires RoundFinished.
        if (!isBeforeFeature() && !isAnyFeature() && (!isAutoPlay() || getAutoPlayMode().isCompleted())) {
            SlotGame.cp().animationFinished();
            Events.fire(new RoundFinished());
        }
    }
}
