/*
 * A sliding controls panel for choosing an autoplay spin count. configureControls looks up the
 * child widgets once by the ids in Control and stores them in enum order, so get can fetch each
 * one by ordinal. init hooks the slider index so that every change reruns updateValue, which shows
 * either the formatted count or the until-feature element. In landscape the panel computes its own
 * horizontal offset.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets;

import com.bralevo.ngm.games.common.core.ui.widgets.ControlsPanel;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.project.SlotText;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.IntegerProperty;

import java.util.ArrayList;
import java.util.List;

public class AutoplayPanel extends ControlsPanel {

    public static enum Control {
        SELECTOR_CONTAINER("selector.container"),
        SELECTOR("selector"),
        SELECTOR_VALUE("selector.value"),
        SELECTOR_UNTIL_FEATURE("selector.until_feature");

        private String id;

        private Control(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Indexed by Control.ordinal(), so entries must be added in Control.values() order. get throws
     * IndexOutOfBoundsException while the list is still empty.
     */
    private List<Widget> controls = new ArrayList<>(Control.values().length);

    @Override
    public void init() {
        super.init();

        duration = SlotGame.config().getAnimationsConfig().getAutoplayDuration();
        getSlider().indexProperty().addListener(new InvalidationListener<IntegerProperty>() {
            @Override
            public void invalidated(IntegerProperty observable) {
                updateValue();
            }
        });

        // Runs once directly so the labels match the slider's starting index before any change
        // fires the listener.
        updateValue();
    }

    @Override
    protected float configureControls() {
        // Fills only on the first call, so repeated configuration never grows the list past one
        // entry per control.
        if (controls.isEmpty()) {
            for (Control control : Control.values()) {
                controls.add(lookup(control.getId()));
            }
        }
        return get(Control.SELECTOR_CONTAINER).getAspectRatio();
    }

    public void updateValue() {
        // A slider value of -1 means spin until a feature. In that case only the until-feature
        // element is shown and the count text is left untouched.
        boolean untilFeature = (getSlider().getValue() == -1);
        get(Control.SELECTOR_VALUE).setVisible(!untilFeature);
        get(Control.SELECTOR_UNTIL_FEATURE).setVisible(untilFeature);
        if (!untilFeature) {
            ((Labeled) get(Control.SELECTOR_VALUE)).setText(SlotText.format("auto_spins_select", getSlider().getValue().toString()));
        }
    }

    @Override
    protected IPoint2D getCurrentPos() {
        // Example in landscape with width 200. Collapsed and facing left gives x = -200, or 0 when
        // reversed. Facing right gives 200, or 400 reversed. Expanded gives 0, or 200 reversed.
        return Stage.orientation() == Orientation.LANDSCAPE
                ? new Point2D(((isExpanded() ? 0 : (getDir().isLeft() ? -1 : 1) * width()) + (isReverse() ? width() : 0)), 0)
                : super.getCurrentPos();
    }

    public AutoplaySlider getSlider() {
        return get(Control.SELECTOR);
    }

    public int getValue() {
        return getSlider().getValue();
    }

    public <T extends Widget> T get(Control control) {
        return (T) controls.get(control.ordinal());
    }
}
