/*
 * Base for win calculators that keeps an on/off flag, true by default and settable from
 * configuration; subclasses chain setup and may add conditions to isEnabled.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public abstract class AbstractWinCalculator implements IWinCalculator, Configurable<JMObject<JMNode>> {

    private boolean enabled = true;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        // The flag changes only when the key is present, so an absent key keeps the current value.
        if (cfg.contains("enabled"))
            setEnabled(cfg.getBoolean("enabled"));
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
