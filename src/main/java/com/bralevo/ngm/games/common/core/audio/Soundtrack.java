/*
 * A Sound.Frame that, after the base setup, reads an optional "end" point from its config and
 * falls back to the duration the base class reports.
 */
package com.bralevo.ngm.games.common.core.audio;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.media.Sound;

public class Soundtrack extends Sound.Frame {

    protected int end;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        end = cfg.getInt("end", getDuration());
    }

    public int getEndPoint() {
        return end;
    }
}
