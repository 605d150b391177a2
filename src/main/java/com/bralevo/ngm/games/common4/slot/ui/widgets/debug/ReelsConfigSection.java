/*
 * Edits reel rotation parameters for a debug panel in a ReelsRotationConfig that belongs to this
 * section. initFields reloads the DEFAULT entry from the game config into it and fills the
 * widgets. saveFields reads the widgets back, and the comma-separated fields go through
 * setReelDelays and setDirections, which keep the previous list on bad input and rewrite the text
 * box. getReelsConfig hands the edited object out only while the section is active and turbo is
 * off. updateConfig and restoreConfig are left as the base class's empty hooks.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.debug;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.widgets.SliderBar;
import com.bralevo.ngm.games.common4.core.utils.StringUtils;
import com.bralevo.ngm.games.common4.slot.model.common.Symbol;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.input.TextInput;
import com.bralevo.ngm.uicore.widget.custom.SpinnerInput;
import com.bralevo.utils.Converter;
import com.bralevo.utils.binding.properties.PropertyConverter;
import com.bralevo.utils.log.Logger;

import java.util.List;

/**
 * A Reels Configuration Section of the widget.
 */
public class ReelsConfigSection extends ConfigSection {

    /**
     * A separate instance from the config's factory; initFields overwrites it from DEFAULT, and
     * saveFields edits it.
     */
    protected ReelsRotationConfig reelsCfg = SlotGame.config().createReelsRotationConfigurations();

    protected Label blurringLabel;
    protected SliderBar blurringLevel;
    protected SpinnerInput reelsSpeed;
    protected TextInput reelsDirections;
    protected SpinnerInput firstReelDuration;
    protected TextInput nextReelStartDelay;
    protected TextInput nextReelStopDelay;
    protected SpinnerInput startTiltDelay;
    protected SpinnerInput startTiltDuration;
    protected SpinnerInput endTiltDuration;
    protected SpinnerInput startTiltSize;
    protected SpinnerInput endTiltSize;
    protected Toggle forceEndTilt;

    protected SpinnerInput anticipationStartSpeed;
    protected SpinnerInput anticipationEndSpeed;
    protected SpinnerInput anticipationAccDuration;
    protected TextInput anticipationTime;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Every widget is used without null checks later, so each id must resolve to a widget of
        // the cast type.
        blurringLabel = (Label) lookup("blurring_label");
        blurringLevel = (SliderBar) lookup("blurring_level");
        reelsSpeed = (SpinnerInput) lookup("reelsSpeed");
        reelsDirections = (TextInput) lookup("reelsDirections");
        firstReelDuration = (SpinnerInput) lookup("firstReelDuration");
        nextReelStartDelay = (TextInput) lookup("nextReelStartDelay");
        nextReelStopDelay = (TextInput) lookup("nextReelStopDelay");
        startTiltDelay = (SpinnerInput) lookup("startTiltDelay");
        startTiltDuration = (SpinnerInput) lookup("startTiltDuration");
        endTiltDuration = (SpinnerInput) lookup("endTiltDuration");
        startTiltSize = (SpinnerInput) lookup("startTiltSize");
        endTiltSize = (SpinnerInput) lookup("endTiltSize");
        forceEndTilt = (Toggle) lookup("forceEndTilt");

        anticipationStartSpeed = (SpinnerInput) lookup("anticipationStartSpeed");
        anticipationEndSpeed = (SpinnerInput) lookup("anticipationEndSpeed");
        anticipationAccDuration = (SpinnerInput) lookup("anticipationAccDuration");
        anticipationTime = (TextInput) lookup("anticipationTime");
    }

    @Override
    public void initFields() {
        super.initFields();

        // Reset to config defaults
        reelsCfg.setup(SlotGame.config().getReelsRotationConfigurations()
                .get(ReelsRotationConfig.ReelConfig.DEFAULT.toString()));

        // get maximum blurring level
        int maxBlurringLevel = 0;
        // Highest slice index over all symbols; for example, symbols with 3 and 5 slices give 4,
        // and with no symbols the range stays 0 to 0.
        for (Symbol symbol : SlotGame.config().getSymbols().values()) {
            maxBlurringLevel = Math.max(maxBlurringLevel, symbol.getSlices().size() - 1);
        }

        blurringLevel.initValues(0, maxBlurringLevel, 1);
        // Updates on each index change but shows the slider's current value, not the index.
        blurringLabel.textProperty().bind(new PropertyConverter<Number, String>(blurringLevel.indexProperty()) {
            @Override
            public String convert(Number data) {
                return blurringLevel.getValue().toString();
            }
        });
        // set current values
        blurringLevel.setIndex(reelsCfg.getBlurringLevel());
        reelsSpeed.setValue(reelsCfg.getSpeed());
        // List values are shown as comma-separated text, and saveFields parses them back.
        reelsDirections.setText(StringUtils.listToCSV(reelsCfg.getDirections()));
        firstReelDuration.setValue(reelsCfg.getFirstReelDuration());
        nextReelStartDelay.setText(StringUtils.listToCSV(reelsCfg.getNextReelStartDelay()));
        nextReelStopDelay.setText(StringUtils.listToCSV(reelsCfg.getNextReelStopDelay()));
        startTiltDelay.setValue(reelsCfg.getStartTiltDelay());
        startTiltDuration.setValue(reelsCfg.getStartTiltDuration());
        endTiltDuration.setValue(reelsCfg.getEndTiltDuration());
        startTiltSize.setValue(reelsCfg.getStartTiltSize());
        endTiltSize.setValue(reelsCfg.getEndTiltSize());
        forceEndTilt.setSelected(reelsCfg.isForceEndTilt());
        anticipationStartSpeed.setValue(reelsCfg.getAnticipationStartSpeed());
        anticipationEndSpeed.setValue(reelsCfg.getAnticipationEndSpeed());
        anticipationAccDuration.setValue(reelsCfg.getAnticipationAccDuration());

        anticipationTime.setText(StringUtils.listToCSV(reelsCfg.getAnticipationTimes()));
    }

    @Override
    public void saveFields() {
        super.saveFields();
        // Spinner values without a cast are stored as returned; the others are narrowed to int.
        reelsCfg.setBlurringLevel(blurringLevel.getValue());
        reelsCfg.setSpeed(reelsSpeed.getValue());
        // The current list is passed as the fallback, so bad input keeps the last accepted value.
        reelsCfg.setDirections(setDirections(reelsDirections, reelsCfg.getDirections()));
        reelsCfg.setFirstReelDuration((int) firstReelDuration.getValue());
        reelsCfg.setNextReelStartDelay(setReelDelays(nextReelStartDelay, reelsCfg.getNextReelStartDelay()));
        reelsCfg.setNextReelStopDelay(setReelDelays(nextReelStopDelay, reelsCfg.getNextReelStopDelay()));
        reelsCfg.setStartTiltDelay((int) startTiltDelay.getValue());
        reelsCfg.setStartTiltDuration((int) startTiltDuration.getValue());
        reelsCfg.setEndTiltDuration((int) endTiltDuration.getValue());
        reelsCfg.setStartTiltSize(startTiltSize.getValue());
        reelsCfg.setEndTiltSize(endTiltSize.getValue());
        reelsCfg.setForceEndTilt(forceEndTilt.isSelected());
        reelsCfg.setAnticipationStartSpeed((int) anticipationStartSpeed.getValue());
        reelsCfg.setAnticipationEndSpeed((int) anticipationEndSpeed.getValue());
        reelsCfg.setAnticipationAccDuration((int) anticipationAccDuration.getValue());

        reelsCfg.setAnticipationTime(setReelDelays(anticipationTime, reelsCfg.getAnticipationTimes()));
    }

    protected List<Integer> setReelDelays(TextInput textInput, List<Integer> defaultDelays) {
        List<Integer> inputDelays = StringUtils.csvToList(textInput.getText(), StringUtils.StringConverter.TO_INT);
        // A null result means the text could not be parsed, so the earlier list is kept.
        if (inputDelays == null) {
            Logger.info("[ReelsConfigSection] Cannot parse delays");
            inputDelays = defaultDelays;
        }
        // Rewrites the box with the list actually kept, so the widget shows the fallback when
        // parsing failed.
        textInput.setText(StringUtils.listToCSV(inputDelays));
        return inputDelays;
    }

    protected List<Dir> setDirections(TextInput textInput, List<Dir> defValue) {
        List<Dir> directions = StringUtils.csvToList(textInput.getText(), new Converter<String, Dir>() {
            @Override
            public Dir convert(String s) {
                // Case-insensitive match on UP; any other token becomes DOWN, so "up,down,x" gives
                // UP, DOWN, DOWN.
                return !s.toUpperCase().equals(Dir.UP().name()) ? Dir.DOWN() : Dir.UP();
            }
        });
        // The count must equal the number of reels on the display; for example, 3 entries for 5
        // reels falls back to defValue.
        if (directions == null || directions.size() != SlotGame.engine().getDisplay().getReels().size()) {
            directions = defValue;
        }
        textInput.setText(StringUtils.listToCSV(directions));
        return directions;
    }

    public ReelsRotationConfig getReelsConfig() {
        // Returns null when the section's toggle is off or turbo is on; the turbo state is read
        // from GameContext settings.
        return !isActive() || GameContext.settings().isTurbo() ? null : reelsCfg;
    }
}
