/*
 * Pairs a slide switcher with an optional name label. Setup finds the child named "switcher", and
 * when the config holds label_text it writes that string into the "settings_name" label. Callers
 * then read the switcher's selected state or bind it both ways to an outside boolean property. The
 * switcher field is only assigned in setup, so every accessor and bind call needs setup to have
 * run first.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.settings;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.SlideSwitcher;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.Property;

public class SettingsItemWidget extends Panel {
    protected static final String PROP_LABEL = "label_text";

    protected SlideSwitcher slideSwitcher;

    @Override
    public void setup(final JMObject<JMNode> cfg) {
        super.setup(cfg);
        slideSwitcher = (SlideSwitcher) lookup("switcher");
        if (cfg.contains(PROP_LABEL)) {
            final Label textLabel = (Label) lookup("settings_name");
            textLabel.setText(cfg.getString(PROP_LABEL));
        }
    }

    public SlideSwitcher getSwitcher() {
        return slideSwitcher;
    }

    public BooleanProperty getSwitcherProperty() {
        return slideSwitcher.selectedProperty();
    }

    public void bindProperty(final Property<Boolean> property) {
        slideSwitcher.selectedProperty().bindBidirectional(property);
    }

    /**
     * Must be given the same property that was passed to bindProperty for the link between them to
     * be removed.
     */
    public void unbindProperty(final Property<Boolean> property) {
        slideSwitcher.selectedProperty().unbindBidirectional(property);
    }
}
