/*
 * Expanding panel that enables or disables its controls and toggle and sets its own aspect ratio
 * from theirs. constructPanel runs on init and on every orientation change. When configureControls
 * returns 0, the whole panel is unmanaged and hidden. Otherwise the panel's ratio is the sum of
 * the controls' ratio, the toggle parent's ratio in landscape, and the ratio of each "@spacers"
 * widget that has one.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ui.device.Orientation;

import java.util.List;

public class ControlsPanel extends ExpandingPanel {

    @Override
    protected void init() {
        super.init();
        constructPanel();
    }

    @Override
    protected void updateOrientation() {
        super.updateOrientation();
        constructPanel();
    }

    protected void constructPanel() {
        float ratio;

        ratio = configureControls();
        // 0 is what the base configureControls returns, so a subclass that adds no controls hides
        // the panel.
        if (ratio == 0) {
            configureControl(this, false);
        } else {
            // toggle is set by ExpandingPanel.init, which super.init runs first. Example: controls
            // 2.0, toggle parent 0.5 in landscape and one spacer 0.25 give 2.75; in portrait the
            // toggle parent adds 0 and is hidden.
            ratio += configureControl(((Widget)toggle).getParent(), isToggleAvailable());

            // calculate free space:
            List<Widget> spacers = lookupAll("@spacers");
            for (Widget spacer : spacers) {
                if (spacer.getAspectRatio() != null)
                    ratio += spacer.getAspectRatio();
            }

            setAspectRatio(ratio);

            // The position is recomputed only after the new ratio is set.
            updatePosition();
        }
    }

    protected boolean isToggleAvailable() {
        return Stage.orientation() == Orientation.LANDSCAPE;
    }

    /**
     * configure controls panel
     * @return calculated aspect ratio
     */
    protected float configureControls() {
        // Subclasses return the summed ratio of the controls they enable.
        return 0;
    }

    /**
     * Manages and shows the widget only when enabled, and returns its ratio only in that case. A
     * null widget, a disabled widget or a missing ratio returns 0.
     */
    protected float configureControl(Widget widget, boolean enabled) {
        float aspectRatio = 0;
        if (widget != null) {
            widget.setManaged(enabled);
            widget.setVisible(enabled);
            if (enabled && widget.getAspectRatio() != null) {
                aspectRatio = widget.getAspectRatio();
            }
        }
        return aspectRatio;
    }

    @Override
    public Bias getContentBias() {
        return null;
    }
}
