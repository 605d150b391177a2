/*
 * A sound frame whose stop either stops every playing handle, when force-stop is set, or otherwise
 * stops only handles whose playback position has not passed the configured end point, so later
 * handles play out.
 */
package com.bralevo.ngm.games.common4.core.audio;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.media.AudioPool;
import com.bralevo.ngm.uicore.media.Sound;

import java.util.List;

public class Soundtrack extends Sound.Frame {

    protected int end;
    protected boolean forceStop;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // The end point defaults to the frame's duration; force-stop keeps its field value (false
        // by default) when the key is absent.
        end = cfg.getInt("end", getDuration());
        if (cfg.contains("force-stop")) {
            forceStop = cfg.getBoolean("force-stop");
        }
    }

    public int getEndPoint() {
        return end;
    }

    public boolean isForceStop() {
        return forceStop;
    }

    @Override
    public void stop() {
        if (isForceStop()) {
            super.stop();
        } else {
            List<AudioPool.Handle> handlers = getHandles();
            for (int i = handlers.size() - 1; i >= 0; i--) {
                // A position equal to the end point is still stopped; handles past it keep
                // playing.
                if (handlers.get(i).getPosition() <= getEndPoint()) {
                    handlers.get(i).stop();
                }
            }
        }
    }

}
