/*
 * Makes a multistate panel act as a toggle: selection and group membership live in a
 * ToggleGroup.ItemLink, and each selection invalidation sets the panel state to "on" or "off". A
 * click flips the selection. The link is joined to its group only while the panel is on stage.
 * Setup reapplies the state once configuration has loaded.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.widget.bundles.ToggleGroup;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.Property;
import com.bralevo.utils.concurrent.Handler;

/**
 * The panel class that implements UiCore.Toggle.
 * A click toggles the selection; the panel state is "on" or "off" accordingly.
 */
@SuppressWarnings("unused")
public class TogglePanel extends MultistatePanel implements Toggle {

    /**
     * Every Toggle method of the panel delegates to this link, which reports the panel itself as
     * its owner.
     */
    private ToggleGroup.ItemLink toggle;

    public TogglePanel() {
        toggle = new ToggleGroup.ItemLink() {
            @Override
            public Toggle getOwner() {
                return TogglePanel.this;
            }

            // Runs on each selection invalidation, so the visual state follows the selection
            // however it was changed.
            @Override
            protected void invalidateSelect() {
                super.invalidateSelect();
                TogglePanel.this.invalidateToggleSelect();
            }
        };
        addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                setSelected(!isSelected());
            }
        }, true);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Reapplies the state after configuration loads, so the panel starts out showing its
        // current selection.
        invalidateToggleSelect();
    }

    @Override
    protected void onStageAttach() {
        super.onStageAttach();
        // Linked only while attached to the stage; detach unlinks before the rest of the teardown,
        // the reverse of this order.
        toggle.setLinked(true);
    }

    @Override
    protected void onStageDetach() {
        toggle.setLinked(false);
        super.onStageDetach();
    }

    @Override
    public boolean isSelected() {
        return toggle.isSelected();
    }

    @Override
    public void setSelected(boolean selected) {
        toggle.setSelected(selected);
    }

    @Override
    public ToggleGroup getToggleGroup() {
        return toggle.getToggleGroup();
    }

    @Override
    public void setToggleGroup(Group toggleGroup) {
        toggle.setToggleGroup(toggleGroup);
    }

    @Override
    public Property<? extends Group> toggleGroupProperty() {
        return toggle.toggleGroupProperty();
    }

    @Override
    public BooleanProperty selectedProperty() {
        return toggle.selectedProperty();
    }

    protected void invalidateToggleSelect() {
        setState(isSelected() ? "on" : "off");
    }
}
