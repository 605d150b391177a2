/*
 * Lets the animation timings in the game's live animations config be edited from a debug panel,
 * and puts the earlier values back when the section is not in use. setup finds the widgets by id
 * and must run before initFields, which reads them. initFields saves the live values as a snapshot
 * and shows them in the widgets; updateConfig writes widget values into the live config, and
 * restoreConfig writes the snapshot back. When turbo mode is supported, a listener on the turbo
 * setting flips the inherited allowed flag, and ConfigSection then applies or restores. destroy
 * removes that listener.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.debug;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.widget.custom.SpinnerInput;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;

/**
 * A Category box of the widget.
 *
 */
public class AnimationsConfigSection extends ConfigSection {

    /**
     * Snapshot filled in initFields from the live config; restoreConfig writes it back, and
     * updateConfig falls back to it when the match toggle is absent.
     */
    protected SlotGameConfiguration.Animations defaultAnimationCfg = new SlotGameConfiguration.Animations();

    /**
     * Live config object fetched when the section is built; updateConfig and restoreConfig change
     * it in place.
     */
    protected SlotGameConfiguration.Animations animationCfg = SlotGame.config().getAnimationsConfig();

    protected SpinnerInput firstToggle;
    protected SpinnerInput secondToggle;
    protected SpinnerInput lineFocusInFG;
    protected Toggle match;
    protected Toggle switchAnimationsCfgBtn;

    /**
     * Kept so destroy can remove the same instance; stays null when turbo mode is unsupported.
     */
    protected InvalidationListener<BooleanProperty> turboListener;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // The spinners are used without null checks in initFields and updateConfig, so these ids
        // must resolve; only match is null-checked later.
        firstToggle = (SpinnerInput) lookup("lfgFirstToggle");
        secondToggle = (SpinnerInput) lookup("lfgSecondToggle");
        lineFocusInFG = (SpinnerInput) lookup("lfdFreeGame");
        match = (Toggle) lookup("match");
        switchAnimationsCfgBtn = (Toggle) lookup("switchAnimationsCfgBtn");
    }

    @Override
    public void initFields() {
        super.initFields();
        // Copied before the widgets are filled, so a later restoreConfig returns to the values the
        // config had when the fields were set up.
        defaultAnimationCfg.setFastLineToggleDuration(animationCfg.getFastLineToggleDuration());
        defaultAnimationCfg.setLineToggleDuration(animationCfg.getLineToggleDuration());
        defaultAnimationCfg.setLineToggleInFG(animationCfg.getLineToggleInFG());

        // Reset to config defaults
        defaultAnimationCfg.setMatchToggleDurToWinSound(animationCfg.isMatchToggleDurToWinSound());

        // set current values
        firstToggle.setValue(defaultAnimationCfg.getFastLineToggleDuration());
        secondToggle.setValue(defaultAnimationCfg.getLineToggleDuration());
        lineFocusInFG.setValue(defaultAnimationCfg.getLineToggleInFG());
        if (match != null) {
            match.setSelected(defaultAnimationCfg.isMatchToggleDurToWinSound());
        }

        // allow to chang animation cfg only when turbo mode is disabled
        if (SlotGame.config().isTurboModeSupported()) {
            // Turbo on makes allowed false, and ConfigSection's listener then calls restoreConfig
            // if the section is active; turbo off makes it true and calls updateConfig.
            SlotGame.settings().getTurboProperty()
                    .addListener(turboListener = new InvalidationListener<BooleanProperty>() {
                @Override
                public void invalidated(BooleanProperty property) {
                    setAllowed(!property.getValue());
                }
            });
        }
    }

    @Override
    public void updateConfig() {
        super.updateConfig();
        // Spinner values are narrowed to int before they are stored.
        animationCfg.setFastLineToggleDuration((int) firstToggle.getValue());
        animationCfg.setLineToggleDuration((int) secondToggle.getValue());
        animationCfg.setLineToggleInFG((int) lineFocusInFG.getValue());

        // Without a match toggle, the snapshot value is written, so the flag keeps the value it
        // had at initFields.
        animationCfg.setMatchToggleDurToWinSound( match != null
                ? match.isSelected()
                : defaultAnimationCfg.isMatchToggleDurToWinSound());
    }

    @Override
    public void restoreConfig() {
        super.restoreConfig();
        animationCfg.setFastLineToggleDuration(defaultAnimationCfg.getFastLineToggleDuration());
        animationCfg.setLineToggleDuration(defaultAnimationCfg.getLineToggleDuration());
        animationCfg.setLineToggleInFG(defaultAnimationCfg.getLineToggleInFG());

        animationCfg.setMatchToggleDurToWinSound(defaultAnimationCfg.isMatchToggleDurToWinSound());
    }

    @Override
    public void destroy() {
        super.destroy();
        // Settings may already be gone at teardown, and the listener exists only when turbo mode
        // was supported.
        if (SlotGame.settings() != null && turboListener != null) {
            SlotGame.settings().getTurboProperty().removeListener(turboListener);
        }
    }
}
