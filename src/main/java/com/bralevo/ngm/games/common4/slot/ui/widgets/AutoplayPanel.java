/*
 * Autoplay side panel that shows the spin count chosen on its slider, or an "until feature" label
 * when the slider value is -1. configureControls finds the child widgets once and stores them in
 * Control enum order, so get(control) can index them by ordinal. init reads the panel duration
 * from config and keeps the label in step with the slider index. In landscape, the panel position
 * is shifted by its width according to its expanded, direction and reverse state.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.ngm.games.common4.core.ui.widgets.ControlsPanel;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.project.SlotText;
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

    /**
     * Indexed by Control.ordinal(), so the order of the enum constants must match the order in
     * which the widgets are added.
     */
    private List<Widget> controls = new ArrayList<Widget>(Control.values().length);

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
        updateValue();
    }

    @Override
    protected float configureControls() {
        // Filled only while empty, so running configure again does not append duplicate widgets.
        if (controls.isEmpty())
            for (Control control : Control.values())
                controls.add((Widget) lookup(control.getId()));
        return get(Control.SELECTOR_CONTAINER).getAspectRatio();
    }

    public void updateValue() {
        // -1 stands for "until feature"
        boolean untilFeature = getSlider().getValue() == -1;
        get(Control.SELECTOR_VALUE).setVisible(!untilFeature);
        get(Control.SELECTOR_UNTIL_FEATURE).setVisible(untilFeature);
        // The count label text is updated only for a real count.
        if (!untilFeature)
            ((Labeled)get(Control.SELECTOR_VALUE)).setText(SlotText.format("auto_spins_select", getSlider().getValue().toString()));
    }

    @Override
    protected IPoint2D getCurrentPos() {
        // In landscape, x is 0 when expanded, otherwise -width for a left direction or +width for
        // a right one, plus width when reversed. For example, collapsed, to the right and reversed
        // gives 2 * width; portrait falls back to the parent position.
        return Stage.orientation() == Orientation.LANDSCAPE ? new Point2D((isExpanded() ? 0f : (getDir().isLeft() ? -1 : 1) * width()) + (isReverse() ? width() : 0f), 0f) : super.getCurrentPos();
    }

    public AutoplaySlider getSlider() {
        return get(Control.SELECTOR);
    }

    public int getValue() {
        return getSlider().getValue();
    }

    /**
     * Unchecked cast to whatever type the caller expects; the list must already be filled by
     * configureControls, or the lookup fails.
     */
    public <T extends Widget> T get(Control control) {
        return (T) controls.get(control.ordinal());
    }

    public static enum Control {
        SELECTOR_CONTAINER("selector.container"),
        SELECTOR("selector"),
        SELECTOR_VALUE("selector.value"),
        SELECTOR_UNTIL_FEATURE("selector.until_feature");

        private String id;

        Control(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

}
