/*
 * Declares typed accessors for the controls of a debug configuration screen. The interface carries
 * the layout key "debug-config", and each method carries the @JMM key of the element it returns:
 * text inputs and spinners for reel timing, anticipation and tilt, toggles, a blur slider with its
 * label, and the close buttons.
 */
package com.bralevo.ngm.games.common.slot.ui.view;

import com.bralevo.ngm.games.common.core.ui.widgets.SliderBar;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.input.TextInput;
import com.bralevo.ngm.uicore.widget.custom.SpinnerInput;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

@JMM("debug-config")
public interface DebugConfigView extends View {

    @JMM("mainpanel")
    Pane mainpanel();

    /**
     * This is the only key with a leading @ and the only accessor typed as a List of buttons.
     */
    @JMM("@closeBtns")
    List<Button> closeBtns();

    @JMM("nextReelStartDelay")
    TextInput nextReelStartDelay();

    @JMM("nextReelStopDelay")
    TextInput nextReelStopDelay();

    @JMM("firstReelDuration")
    SpinnerInput firstReelDuration();

    @JMM("reelsSpeed")
    SpinnerInput reelsSpeed();

    @JMM("reelsDirections")
    TextInput reelsDirections();

    @JMM("switchReelsCfgBtn")
    Toggle switchReelsCfgBtn();

    @JMM("switchAnimationsCfgBtn")
    Toggle switchAnimationsCfgBtn();

    @JMM("anticipationTime")
    SpinnerInput anticipationTime();

    @JMM("anticipationEndSpeed")
    SpinnerInput anticipationEndSpeed();

    @JMM("anticipationStartSpeed")
    SpinnerInput anticipationStartSpeed();

    @JMM("anticipationAccDuration")
    SpinnerInput anticipationAccDuration();

    @JMM("endTiltSize")
    SpinnerInput endTiltSize();

    @JMM("endTiltDuration")
    SpinnerInput endTiltDuration();

    @JMM("startTiltSize")
    SpinnerInput startTiltSize();

    @JMM("startTiltDuration")
    SpinnerInput startTiltDuration();

    @JMM("startTiltDelay")
    SpinnerInput startTiltDelay();

    /**
     * From here to the end, every key except match differs from its method name. Renaming a method
     * therefore leaves its key unchanged.
     */
    @JMM("blurring_level")
    SliderBar blurringLevel();

    @JMM("blurring_label")
    Label blurringLabel();

    @JMM("match")
    Toggle match();

    @JMM("lfgFirstToggle")
    SpinnerInput firstToggle();

    @JMM("lfgSecondToggle")
    SpinnerInput secondToggle();

    @JMM("lfdFreeGame")
    SpinnerInput lineFocusInFG();
}
