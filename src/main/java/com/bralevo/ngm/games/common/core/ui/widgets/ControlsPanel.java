/*
 * An expanding panel that recomputes its aspect ratio from its controls on init and on every
 * orientation change. Subclasses override configureControls to show or hide their controls and
 * return the sum of their ratios. A sum of zero hides the whole panel. Otherwise the toggle's
 * container and any "@spacers" widgets add their ratios before the panel is positioned again.
 */
package com.bralevo.ngm.games.common.core.ui.widgets;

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
        float ratio = configureControls();

        // Zero from configureControls means there are no controls, so the panel itself is made
        // unmanaged and invisible.
        if (ratio == 0) {
            configureControl(this, false);
        } else {
            // The toggle's container adds its ratio only in landscape, where it is enabled.
            // Example: controls 2.0, toggle parent 0.5 and one spacer 0.25 give 2.75.
            ratio += configureControl(((Widget) toggle).getParent(), isToggleAvailable());

            List<Widget> spacers = lookupAll("@spacers");
            for (Widget spacer : spacers) {
                if (spacer.getAspectRatio() != null) {
                    ratio += spacer.getAspectRatio();
                }
            }
            setAspectRatio(ratio);
            updatePosition();
        }
    }

    protected boolean isToggleAvailable() {
        return Stage.orientation() == Orientation.LANDSCAPE;
    }

    protected float configureControls() {
        return 0;
    }

    /**
     * Managed and visible are set together. The widget's ratio is returned only when it is enabled
     * and has one; otherwise, or for a null widget, the result is 0.
     */
    protected float configureControl(Widget widget, boolean enabled) {
        float ratio = 0;
        if (widget != null) {
            widget.setManaged(enabled);
            widget.setVisible(enabled);
            if (enabled && widget.getAspectRatio() != null) {
                ratio = widget.getAspectRatio();
            }
        }
        return ratio;
    }

    @Override
    public Bias getContentBias() {
        return null;
    }
}
