/*
 * Panel for free-spin-bonus controls: a counter, an info widget and a cancel widget, of which only
 * the counter's text is set here. Its container is always enabled, and its animation duration uses
 * the bet-controls value.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets;

import com.bralevo.ngm.games.common.core.ui.widgets.ControlsPanel;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;

import java.util.ArrayList;
import java.util.List;

public class FSBControls extends ControlsPanel {

    public enum Control {
        FSB_CONTAINER("fsb.container"),
        COUNTER("fsb_counter"),
        INFO("fsb_info"),
        CANCEL("fsb_cancel");

        private String id;

        Control(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
    /**
     * Filled once in enum order by configureControls and read by ordinal in get.
     */
    private List<Widget> controls = new ArrayList<Widget>(Control.values().length);

    @Override
    protected void init() {
        super.init();
        duration = SlotGame.config().getAnimationsConfig().getBetControlsDuration();
    }

    public void updateFSBCounter(int fsbCounter) {
        ((Labeled) get(Control.COUNTER)).setText(String.valueOf(fsbCounter));
    }

    @Override
    protected float configureControls() {
        if (controls.isEmpty()) {
            for (Control control: Control.values()) {
                controls.add((Widget) lookup(control.getId()));
            }
        }
        // Passes true, so the container is enabled regardless of config.
        return configureControl(get(Control.FSB_CONTAINER), true);
    }

    @SuppressWarnings("unchecked")
    public <T extends Widget> T get(Control control) {
        return (T) controls.get(control.ordinal());
    }

}
