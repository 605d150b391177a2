/*
 * Extends the reels spin feature config with one flag, auto-start-more-spins, which stays false
 * when the key is absent.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public class FreeSpinsFeature extends ReelsSpinFeature {

    private boolean autoStartMoreSpins;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        // The parent setup runs first, so all inherited keys are applied before the free-spins
        // key.
        super.setup(cfg);
        if (cfg.contains("auto-start-more-spins")) setAutoStartMoreSpins(cfg.getBoolean("auto-start-more-spins"));
    }

    public boolean isAutoStartMoreSpins() {
        return autoStartMoreSpins;
    }

    public void setAutoStartMoreSpins(boolean autoStartMoreSpins) {
        this.autoStartMoreSpins = autoStartMoreSpins;
    }
}
