/*
 * Creates or updates a feature game mode, such as free spins or a bonus, from feature data
 * supplied by a subclass, instead of computing any win. setup must run first: it reads the
 * "feature" name, which is used to look up the Feature in the game config, and the "mode" object,
 * which configures new modes. On each calculate, when the calculator is enabled and getFeatureData
 * returns data, the mode stored in game state under the feature's name is either created, added
 * and announced with a GameModeEvent, or updated in place. Subclasses provide the data and can
 * also provide the winning slots through getSlots.
 */
package com.bralevo.ngm.games.common4.slot.mathless.model.engine.math;

import com.bralevo.core.common.types.api.IData;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.events.GameModeEvent;
import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.config.Feature;
import com.bralevo.ngm.games.common4.slot.model.engine.math.AbstractWinCalculator;
import com.bralevo.ngm.games.common4.slot.model.state.IFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.SlotMode;
import com.bralevo.ngm.games.common4.slot.project.Features;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.log.Logger;

import java.util.List;

/**
 * Calculates bonus and free games
 */
@SuppressWarnings("unchecked")
public abstract class MathlessFeatureCalculator<T extends IData> extends AbstractWinCalculator {

    /**
     * Stays null when the "feature" key is missing or names no configured feature. Its name is the
     * key used to find an existing mode in game state.
     */
    protected Feature feature;
    /**
     * Passed to the mode provider each time a new mode is created. It stays null when the config
     * has no "mode" entry.
     */
    protected JMObject<JMNode> modeCfg;


    @Override
    public void setup(JMObject<JMNode> cfg) {
        // The base setup runs first so that shared settings, such as whether the calculator is
        // enabled, are in place before the feature fields are read.
        super.setup(cfg);

        if (cfg.contains("feature")) {
            String featureName = cfg.getString("feature");
            feature = SlotGame.config().getFeatures().get(featureName);
            if (feature == null) {
                Logger.warn("[MathlessFeatureCalculator] Cannot find feature configuration: " + featureName);
            }
        }
        else {
            Logger.warn("[MathlessFeatureCalculator] Feature configuration is not specified");
        }

        if (cfg.contains("mode")) {
            modeCfg = JMM.toObject(cfg.get("mode"));
        }
        else {
            Logger.warn("[MathlessFeatureCalculator] Game mode is not configured");
        }
    }

    @Override
    public List<RoundWin> calculate(IDisplay display, List<RoundWin> currentWinnings) {
        if (isEnabled()) {
            T data = getFeatureData();

            // Null data means the feature did not trigger this round, so the game state is left
            // unchanged.
            if (data != null) {
                // check if mode already exists in state (won triggers)
                SlotMode mode = (SlotMode) SlotGame.state().getMode(feature.getName());
                // If a mode already exists under this feature's name, the feature was triggered
                // again. The existing mode is updated so that a second mode is not stacked on top
                // of it.
                if (mode == null) {

                    // create and setup game mode
                    mode = createGameMode(data);

                    // add mode to stack
                    addGameMode(mode);
                }
                else {
                    // update game mode
                    updateGameMode(mode, data);
                }

            }
        }
        // The method returns null in every case, because its only job is to create or update modes
        // and it adds no round wins.
        return null;
    }

    protected SlotMode createGameMode(T data) {
        SlotMode mode = (SlotMode) Features.getModeProvider().createAndSetup(modeCfg);
        // The feature is attached before init, so IMathlessFeatureMode implementations can already
        // read it while they set themselves up from the data.
        mode.setFeature(feature);
        if (mode instanceof IFeatureMode) {
            ((IFeatureMode) mode).setWinSlots(getSlots(data));
        }
        if (mode instanceof IMathlessFeatureMode) {
            ((IMathlessFeatureMode) mode).init(data);
        }

        return mode;
    }

    protected void updateGameMode(SlotMode mode, T data) {
        if (mode instanceof IFeatureMode) {
            ((IFeatureMode) mode).setWinSlots(getSlots(data));
        }
        if (mode instanceof IMathlessFeatureMode) {
            ((IMathlessFeatureMode) mode).update(data);
        }
    }

    protected void addGameMode(SlotMode mode) {
        SlotGame.state().addMode(mode);
        // The event is fired after addMode, so listeners already find the mode in game state.
        Events.fire(new GameModeEvent(mode));
    }

    protected List<Slot> getSlots(T data) {
        // The default supplies null win slots to IFeatureMode modes. Subclasses override it when
        // the feature data carries trigger positions.
        return null;
    }

    /**
     * Returns the current round's feature data, or null when the feature is not active. Returning
     * null makes calculate do nothing.
     */
    protected abstract T getFeatureData();

}
