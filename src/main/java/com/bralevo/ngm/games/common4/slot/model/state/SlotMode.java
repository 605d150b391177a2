package com.bralevo.ngm.games.common4.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.slot.model.config.Feature;

/**
 * Game mode driven by a configured slot feature; its name, auto start and retrigger come from the
 * feature unless a name was set on the mode itself.
 */
public class SlotMode extends GameMode {

    protected Feature feature;

    public Feature getFeature() {
        return feature;
    }

    public void setFeature(Feature feature) {
        this.feature = feature;
    }

    @Override
    public String getName() {
        // A name set on the mode wins over the feature's name; with neither a name nor a feature
        // this is null.
        return name != null || feature == null ? name : feature.getName();
    }

    public boolean isAutoStart() {
        // Without a feature the mode never auto starts or retriggers.
        return feature != null && feature.isAutoStart();
    }

    public boolean isRetriggerEnabled() {
        return feature != null && feature.isRetrigger();
    }

    @Override
    public void writeState(JMObject<JMNode> stateObject) {
        super.writeState(stateObject);
        // A mode with no name and no feature writes no name key.
        if (getName() != null) {
            stateObject.put("name", getName());
        }
    }
}
