/*
 * Switches a multistate panel to the state named after the device orientation, lower-cased,
 * whenever the stage orientation changes and once after setup. The constructor registers a
 * listener on the stage's orientation property that calls switchState, and destroy removes it.
 */
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;

public class OrientablePanel extends MultistatePanel {
    /**
     * Held in a field so the same instance can be removed in destroy; while it is registered, the
     * stage property holds it and, through it, this panel.
     */
    private final ChangeListener<Orientation> orientationChangeListener =
                new ChangeListener<Orientation>() {
                    @Override
                    public void changed(final ObservableValue<? extends Orientation> v, final Orientation oldVal, final Orientation newVal) {
                        switchState(newVal);
                    }
                };

    public OrientablePanel() {
        Stage.orientationProperty().addListener(orientationChangeListener);
    }

    private void switchState(final Orientation o) {
        // An orientation whose toString is LANDSCAPE maps to the state "landscape".
        final String orientation = o.toString().toLowerCase();
        if (!getState().equals(orientation)) {
            // Orientations without content are ignored, so the panel keeps its current state when
            // no widget is configured for the new orientation.
            if (getStateContent().containsKey(orientation)) {
                setState(orientation);
                requestLayout();
            }
        }
    }

    @Override
    public void setup(final JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Runs after super.setup so the state maps are filled; a matching orientation overrides
        // any state given in config.
        switchState(Stage.orientation());
    }

    @Override
    public void destroy() {
        super.destroy();
        Stage.orientationProperty().removeListener(orientationChangeListener);
    }
}
