/*
 * Base for one section of a debug config panel, combining an optional on/off toggle with an
 * allowed flag. Both applyConfig and any change of the allowed flag pick between updateConfig and
 * restoreConfig, which subclasses override along with initFields and saveFields; here those hooks
 * do nothing.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.debug;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;

/**
 * A Section box of the widget.
 *
 */
public class ConfigSection extends Panel {

    protected Toggle toggle;
    /**
     * Starts true; setAllowed changes it, which runs the listener registered in the constructor.
     */
    protected BooleanProperty allowedProperty = new BooleanProperty(Boolean.TRUE);

    public ConfigSection() {
        // Registered in the constructor, so it is in place before any subclass calls setAllowed;
        // while the section is inactive, changes to allowed have no effect.
        allowedProperty.addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                if (isActive()) {
                    if (property.getValue()) {
                        updateConfig();
                    } else {
                        restoreConfig();
                    }
                }
            }
        });
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        toggle = (Toggle) lookup("toggle");
    }

    public boolean isActive() {
        // A section with no toggle widget counts as always active.
        return toggle == null || toggle.isSelected();
    }

    protected BooleanProperty getAllowedProperty() {
        return allowedProperty;
    }

    public boolean isAllowed() {
        return getAllowedProperty().getValue();
    }

    public void setAllowed(boolean value) {
        getAllowedProperty().setValue(value);
    }

    /**
     * Saves the fields, then applies them if the section is active and allowed, otherwise restores the defaults.
     */
    public void applyConfig() {
        // Runs first so subclasses copy widget input before either branch runs.
        saveFields();
        if (!isActive() || !isAllowed()) {
            restoreConfig();
        } else {
            updateConfig();
        }
    }

    public void initFields() {
    }

    public void saveFields() {
    }

    public void updateConfig() {
    }

    public void restoreConfig() {
    }
}
