/*
 * Triggers or extends a game feature instead of paying a win. The inherited display search finds
 * trigger slots, and createRoundWin then registers a new mode for the feature or updates the
 * existing one. It returns null, so no RoundWin is reported. setup must run before isEnabled or
 * createRoundWin, since both read the feature it resolves.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.events.GameModeEvent;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.config.Feature;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsSpinFeature;
import com.bralevo.ngm.games.common4.slot.model.state.IFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.SlotMode;
import com.bralevo.ngm.games.common4.slot.project.Features;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.log.Logger;

import java.util.List;

public class DisplayFeatureCalculator extends SingleDisplayWinCalculator implements IFeatureCalculator {

    protected Feature feature;
    /**
     * Configuration handed to the mode provider each time a new mode is created.
     */
    protected JMObject<JMNode> modeCfg;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains("feature")) {
            String featureName = cfg.getString("feature");
            feature = SlotGame.config().getFeatures().get(featureName);
            if (feature == null) {
                Logger.warn("[FeatureDisplayWinCalculator] Cannot find feature configuration: " + featureName);
            }
            // use symbol from configuration if it's not declared explicitly in this calculator config
            else if (feature.getSymbol() != null && !cfg.contains("symbol")) {
                // super.setup has already applied an explicit symbol key; this only supplies the
                // payout ID when that key is absent.
                setSymbolPayoutId(feature.getSymbol());
            }
        } else {
            Logger.warn("[FeatureDisplayWinCalculator] Feature configuration is not specified");
        }

        if (cfg.contains("mode")) {
            modeCfg = JMM.toObject(cfg.get("mode"));
        } else {
            Logger.warn("[FeatureDisplayWinCalculator] Game mode is not configured");
        }
    }

    @Override
    public boolean isEnabled() {
        // All three must hold: the base flag, the feature being supported, and the game state
        // allowing this feature name to trigger now.
        return super.isEnabled() && feature.isSupported() && SlotGame.state().isCanTrigger(feature.getName());
    }

    @Override
    protected RoundWin createRoundWin(List<Slot> slots) {
        // Modes are looked up by feature name, so a repeat trigger updates the registered mode
        // instead of adding a second one.
        SlotMode mode = (SlotMode) SlotGame.state().getMode(feature.getName());
        if (mode == null) {
            mode = createGameMode(slots);
            addGameMode(mode);
        } else {
            updateGameMode(mode, slots);
        }
        // A null result makes the inherited calculate return null, so nothing is added to the
        // winnings; the effect is the change to game state.
        return null;
    }

    /**
     * Create game mode for a new feature.
     * @param slots Trigger slots.
     * @return New game mode.
     */
    protected SlotMode createGameMode(List<Slot> slots) {
        SlotMode mode = (SlotMode) Features.getModeProvider().createAndSetup(modeCfg);
        mode.setFeature(feature);
        // Only feature modes keep the trigger slots and the display's reel stops at trigger time.
        if (mode instanceof IFeatureMode) {
            ((IFeatureMode)mode).setWinSlots(slots);
            ((IFeatureMode)mode).setTriggerReels(SlotGame.engine().getDisplay().getReelStops());
        }
        return mode;
    }

    /**
     * Updates existing game mode.
     * @param mode Mode of the feature.
     * @param slots Trigger slots.
     */
    protected void updateGameMode(SlotMode mode, List<Slot> slots) {
        // Retriggering an active reel-spin mode adds the feature's extra-spin count; the cast
        // assumes such a mode belongs to a ReelsSpinFeature. An inactive mode gets no spins here.
        if (mode.isActive() && mode instanceof ReelsSpinFeatureMode) {
            ((ReelsSpinFeatureMode) mode).addSpins(((ReelsSpinFeature) feature).getMoreSpinsCount());
        }
        if (mode instanceof IFeatureMode) {
            ((IFeatureMode)mode).setWinSlots(slots);
        }
    }

    /**
     * Add game mode to the game state and fire corresponded event.
     * @param mode Mode to be added.
     */
    protected void addGameMode(SlotMode mode) {
        SlotGame.state().addMode(mode);
        // The mode is in state before the event fires, so listeners can already find it there.
        Events.fire(new GameModeEvent(mode));
    }
}
