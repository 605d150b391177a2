/*
 * Sound frame that can replace the requested cycle count with a configured one. setup reads
 * "repeat" (default -1) and "force-loop" (default false). play passes either the caller's cycles
 * or repeat on to Sound.Frame, leaving duration and handler unchanged.
 */
package com.bralevo.ngm.games.common4.core.audio;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;

/**
 * Sound frame that can force the configured repeat count instead of the requested cycles.
 */
public class Loop extends Sound.Frame {

    protected boolean forceLoop;

    protected int repeat = -1;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("repeat")) {
            this.repeat = cfg.getInt("repeat");
        }
        if (cfg.contains("force-loop")) {
            this.forceLoop = cfg.getBoolean("force-loop");
        }
    }

    public int getRepeat() {
        return repeat;
    }

    public boolean isForceLoop() {
        return forceLoop;
    }

    @Override
    public boolean play(int duration, int cycles, SoundHandler handler) {
        // Example: with force-loop true and repeat 3, play(d, 1, h) plays 3 cycles; with no
        // "repeat" key, it passes -1.
        int repeat = isForceLoop() ? getRepeat() : cycles;
        return super.play(duration, repeat, handler);
    }
}
