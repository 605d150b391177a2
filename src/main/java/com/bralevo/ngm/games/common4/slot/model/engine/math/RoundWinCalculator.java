/*
 * Adds animation and framing flags that subclasses pass into the RoundWin objects they create;
 * animated defaults to true, framed to the inverse of the global symbol-frame switch, and
 * configuration can override either.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

public abstract class RoundWinCalculator extends AbstractWinCalculator {

    /** Animation enabled marker. */
    private boolean animated = true;
    /** Flag to specify whether symbols in a win should be framed. */
    private boolean framed;

    {
        // The instance initializer runs at construction, before setup, so a framed key in
        // configuration replaces this default.
        framed = !SlotGame.config().getAnimationsConfig().isSymbolFrameDisabled();
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("animated"))
            setAnimated(cfg.getBoolean("animated"));
        if (cfg.contains("framed"))
            setFramed(cfg.getBoolean("framed"));
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public boolean isFramed() {
        return framed;
    }

    public void setFramed(boolean framed) {
        this.framed = framed;
    }
}
