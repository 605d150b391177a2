/*
 * Builds the controls panel for FSB mode, whose cancel and info buttons each fire an event
 * (FSBCancelEvent, FSBInfoEvent) instead of acting directly. It reuses the bet controls animation
 * duration. configureControls fills the widget list by Control ids and always shows the single FSB
 * container.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.ngm.games.common4.core.ui.widgets.ControlsPanel;
import com.bralevo.ngm.games.common4.slot.events.ui.FSBCancelEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.FSBInfoEvent;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public class FSBControls extends ControlsPanel {


    @Override
    protected void init() {
        // The click handlers below reach their widgets through get, which needs the list that
        // configureControls builds.
        super.init();
        duration = SlotGame.config().getAnimationsConfig().getBetControlsDuration();

        get(Control.CANCEL).setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                Events.fire(new FSBCancelEvent());
            }
        });
        get(Control.INFO).setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                Events.fire(new FSBInfoEvent());
            }
        });
    }


    @Override
    protected float configureControls() {
        if (controls.isEmpty()) {
            for (Control control : Control.values()) {
                controls.add((Widget) lookup(control.getId()));
            }
        }

        float ratio = 0;
        // Only the FSB container is configured, always as shown, so the ratio is that one result.
        ratio += configureControl(get(Control.FSB_CONTAINER), true);

        return ratio;
    }

    private List<Widget> controls = new ArrayList<Widget>(Control.values().length);

    @SuppressWarnings("unchecked")
    public <T extends Widget> T get(Control name) {
        // Indexed by ordinal, matching the order in which configureControls adds the widgets.
        return (T) controls.get(name.ordinal());
    }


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
}
